/*
 * Holds one public static final int per name so other code can use the field instead of the raw
 * number; the values are all distinct and rise with the ASCII order of the names, from 2130837504
 * to 2130837519.
 */
package app.res.drawable;

public final class AnimatorResources {
  public static final int design_appbar_state_list_animator=2130837504;
  public static final int design_fab_hide_motion_spec;
  public static final int design_fab_show_motion_spec;
  public static final int mtrl_btn_state_list_anim=2130837508;
  public static final int mtrl_btn_unelevated_state_list_anim=2130837509;
  public static final int mtrl_card_state_list_anim=2130837510;
  public static final int mtrl_chip_state_list_anim=2130837511;
  public static final int mtrl_extended_fab_change_size_motion_spec=2130837512;
  public static final int mtrl_extended_fab_hide_motion_spec=2130837513;
  public static final int mtrl_extended_fab_show_motion_spec=2130837514;
  public static final int mtrl_extended_fab_state_list_animator=2130837515;
  public static final int mtrl_fab_hide_motion_spec=2130837516;
  public static final int mtrl_fab_show_motion_spec=2130837517;
  public static final int mtrl_fab_transformation_sheet_collapse_spec;
  public static final int mtrl_fab_transformation_sheet_expand_spec;

  static {
    // These four are blank finals, so they are not compile-time constants: callers read them at
    // run time instead of inlining them, and they cannot serve as switch case labels.
    design_fab_hide_motion_spec=2130837505;
    design_fab_show_motion_spec=2130837506;
    mtrl_fab_transformation_sheet_collapse_spec=2130837518;
    mtrl_fab_transformation_sheet_expand_spec=2130837519;
  }
}
