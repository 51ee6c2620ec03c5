/*
 * Holds int id constants; six of them, mouse, eye_left, eye_right, eyelid_left, eyelid_right and
 * graduallyTextView, are the view ids the loading dialog passes to findViewById.
 */
package app.loading;

public final class LoadingResources {
  /**
   * Fields initialised inline like this are compile-time constants, so code that uses them carries
   * its own copy of the value; changing one here means recompiling that code.
   */
  public static final int action0 = 2131230763;
  public static final int action_bar = 2131230764;
  public static final int action_bar_activity_content = 2131230765;
  public static final int action_bar_container = 2131230766;
  public static final int action_bar_root = 2131230767;
  public static final int action_bar_spinner = 2131230768;
  public static final int action_bar_subtitle = 2131230769;
  public static final int action_bar_title = 2131230770;
  public static final int action_context_bar = 2131230772;
  public static final int action_divider = 2131230773;
  public static final int action_menu_divider = 2131230775;
  public static final int action_menu_presenter = 2131230776;
  public static final int action_mode_bar = 2131230777;
  public static final int action_mode_bar_stub = 2131230778;
  public static final int action_mode_close_button = 2131230779;
  public static final int activity_chooser_view_content = 2131230782;
  public static final int alertTitle = 2131230786;
  public static final int always = 2131230788;
  public static final int beginning = 2131230793;
  public static final int buttonPanel = 2131230801;
  public static final int cancel_action = 2131230802;
  public static final int cat = 2131230804;
  public static final int checkbox = 2131230809;
  public static final int chronometer = 2131230813;
  public static final int collapseActionView = 2131230817;
  public static final int contentPanel = 2131230821;
  public static final int custom = 2131230823;
  public static final int customPanel = 2131230824;
  public static final int decor_content_parent = 2131230828;
  public static final int default_activity_button = 2131230830;
  public static final int disableHome = 2131230839;
  public static final int edit_query = 2131230841;
  public static final int end = 2131230842;
  public static final int end_padder = 2131230843;
  public static final int expand_activities_button = 2131230847;
  public static final int expanded_menu = 2131230848;
  /**
   * These six are blank finals assigned in the static block below, so they are not compile-time
   * constants: readers fetch the value at run time instead of inlining it, and the fields cannot
   * serve as switch case labels.
   */
  public static final int eye_left;
  public static final int eye_right;
  public static final int eyelid_left;
  public static final int eyelid_right;
  public static final int graduallyTextView;
  public static final int home = 2131230870;
  public static final int homeAsUp = 2131230871;
  public static final int icon = 2131230872;
  public static final int ifRoom = 2131230876;
  public static final int image = 2131230877;
  public static final int info = 2131230879;
  public static final int line1 = 2131230887;
  public static final int line3 = 2131230888;
  public static final int listMode = 2131230889;
  public static final int list_item = 2131230890;
  public static final int media_actions = 2131230892;
  public static final int middle = 2131230894;
  public static final int mouse;
  public static final int multiply = 2131230923;
  public static final int never = 2131230926;
  public static final int none = 2131230928;
  public static final int normal = 2131230929;
  public static final int parentPanel = 2131230939;
  public static final int progress_circular = 2131230945;
  public static final int progress_horizontal = 2131230946;
  public static final int radio = 2131230947;
  public static final int screen = 2131230956;
  public static final int scrollIndicatorDown = 2131230958;
  public static final int scrollIndicatorUp = 2131230959;
  public static final int scrollView = 2131230960;
  public static final int search_badge = 2131230963;
  public static final int search_bar = 2131230964;
  public static final int search_button = 2131230965;
  public static final int search_close_btn = 2131230966;
  public static final int search_edit_frame = 2131230967;
  public static final int search_go_btn = 2131230968;
  public static final int search_mag_icon = 2131230969;
  public static final int search_plate = 2131230970;
  public static final int search_src_text = 2131230971;
  public static final int search_voice_btn = 2131230972;
  public static final int select_dialog_listview = 2131230973;
  public static final int shortcut = 2131230975;
  public static final int showCustom = 2131230976;
  public static final int showHome = 2131230977;
  public static final int showTitle = 2131230978;
  public static final int spacer = 2131230986;
  public static final int split_action_bar = 2131230988;
  public static final int src_atop = 2131230991;
  public static final int src_in = 2131230992;
  public static final int src_over = 2131230993;
  public static final int status_bar_latest_event_content = 2131230996;
  public static final int submit_area = 2131231000;
  public static final int tabMode = 2131231001;
  public static final int text = 2131231012;
  public static final int text2 = 2131231013;
  public static final int textSpacerNoButtons = 2131231015;
  public static final int time = 2131231025;
  public static final int title = 2131231026;
  public static final int title_template = 2131231028;
  public static final int topPanel = 2131231031;
  public static final int up = 2131231046;
  public static final int useLogo = 2131231047;
  public static final int withText = 2131231053;
  public static final int wrap_content = 2131231055;

  static {
    // Runs once, when the class is initialised; the first read of any of these six fields triggers
    // it, so no reader sees the default 0. eye_left through eyelid_right take four consecutive
    // values, 2131230849 to 2131230852.
    eye_left = 2131230849;
    eye_right = 2131230850;
    eyelid_left = 2131230851;
    eyelid_right = 2131230852;
    graduallyTextView = 2131230866;
    mouse = 2131230902;
  }
}
