/*
 * Drives Play2ListActivity under Robolectric: setUp points the app's URLs at StandInHosts and
 * builds a fresh activity, and tests submit queries through the toolbar's SearchView, set Firebase
 * Remote Config defaults that pick the search path and the ad, rate and key settings, or call
 * activity methods directly. Searches finish on AsyncTasks, so helpers poll with
 * StandInHosts.idleUntil and pump the main looper before reading the list, the empty text,
 * dialogs, toasts and started intents. The list is measured and laid out at a fixed size so its
 * rows exist as child views, and star taps are synthesised as touch events.
 */
package com.vt.youtubeapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PlaylistAdapter;
import app.model.VideoItem;
import app.search.KeywordSearchTask;
import app.search.YoutubeSearchTask;
import app.util.AdsManager;
import app.util.BitmapUtils;
import app.util.UrlConstants;
import app.youtube.core.util.RatingPrefs;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.vt.youtubeapp.activity.ImageDetailActivity;
import com.vt.youtubeapp.activity.Play2ListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import vt.android.hd.video.thumbnail.download.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListScreenTest {
    /**
     * The store page link that a five-star tap is expected to open.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=vt.android.hd.video.thumbnail.download";
    /**
     * Rebuilt in setUp and replaced by withRateControl, so the helpers always read the current
     * screen.
     */
    Play2ListActivity activity;

    @Before
    public void setUp() throws Exception {
        StandInHosts.start();
        // Built after StandInHosts.start, so its searches go to the local server.
        activity = Robolectric.buildActivity(Play2ListActivity.class).setup().get();
    }

    SearchView searchView() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The SearchView is the search menu item's action view; setQuery with submit true acts
        // like pressing the keyboard's search key.
        return (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
    }

    static void config(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        // Arguments alternate key and value, so config("A", 1, "B", 2) maps A to 1 and B to 2.
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        // Only activities built after this call are guaranteed to see the values, which is why
        // withRateControl builds a new one.
        FirebaseRemoteConfig.getInstance().setDefaults(map);
    }

    /** Submits a query and waits until its search task has finished. */
    void search(String query) throws Exception {
        searchView().setQuery(query, true);
        // loader.task is the AsyncTask the submit started; it has to be non-null here, so this
        // helper suits only queries that start a search.
        StandInHosts.idleUntil(() -> activity.loader.task.getStatus() == AsyncTask.Status.FINISHED);
    }

    static void idle() {
        // Runs every main-looper task due now, such as posted clicks and dialog shows.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    boolean emptyTextShown() {
        // The please-enter-link text doubles as the no-results indicator.
        return activity.findViewById(R.id.txt_please_enter_youtube_link).getVisibility() == View.VISIBLE;
    }

    RecyclerView laidOutList() {
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        // An exact 1080 by 1920 measure and layout create the visible rows, so getChildAt(0) is
        // the first item.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    void assertOpenedDetail(String id) {
        // Consumes the next started intent, so each call checks a different start.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("videoID"));
        assertEquals(String.format(UrlConstants.maxThumbnailUrl, id), next.getStringExtra("default_thumbnail_link"));
    }

    AlertDialog back() {
        activity.onBackPressed();
        idle();
        // Back shows the exit dialog, which after idling is taken to be the latest dialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    android.app.Dialog ratingDialog() {
        // showRatingDialog is called directly, and after idling the latest dialog is taken to be
        // the rating dialog.
        activity.showRatingDialog();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    void tapStar(SimpleRatingBar bar, int star) {
        // Measured only while it has no size, so a bar that is already laid out keeps its real
        // width.
        if (bar.getWidth() == 0) {
            bar.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
            bar.layout(0, 0, 500, 100);
        }
        // x is the centre of the chosen star on a five-star bar: with width 500 and star 5, x =
        // 500 * 4.5 / 5 = 450.
        float x = bar.getWidth() * (star - 0.5f) / 5f;
        long t = SystemClock.uptimeMillis();
        // A down and an up 10 ms later at the same point read as a tap on that star.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, 10, 0));
        idle();
    }

    Play2ListActivity withRateControl() {
        // The flag must be set before the activity is built, so a new activity replaces the one
        // from setUp.
        config("SHOW_RATE_CONTROL", 1);
        return activity = Robolectric.buildActivity(Play2ListActivity.class).setup().get();
    }

    @Test
    public void keywordSearchShowsRowsWithTitlesAndThumbnails() throws Exception {
        searchView().setQuery("cat", true);
        // Waits for both expected results to reach videoList rather than for the task status.
        StandInHosts.idleUntil(() -> activity.videoList.size() == 2);
        // A progress dialog is expected to exist once a keyword search has run.
        assertNotNull(activity.progressDialog);
        RecyclerView list = laidOutList();
        TextView title = list.getChildAt(0).findViewById(R.id.videoTitle);
        assertEquals("Cat playing piano", title.getText().toString());
        ImageView thumb = list.getChildAt(0).findViewById(R.id.videoThumbnail);
        // Thumbnails load asynchronously, so the view is polled until a drawable arrives.
        StandInHosts.idleUntil(() -> thumb.getDrawable() != null);
    }

    @Test
    public void recycledRowGetsNoLateThumbnailOfItsEarlierItem() throws Exception {
        activity.videoList.add(new VideoItem("aaaaaaaaaa1", "Cat playing piano"));
        activity.videoList.add(new VideoItem("aaaaaaaaaa3", "Cat and dog friends"));
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        PlaylistAdapter.ItemViewHolder row = activity.adapter.onCreateViewHolder(list, 0);
        PlaylistAdapter.ItemViewHolder other = activity.adapter.onCreateViewHolder(list, 0);
        activity.adapter.onBindViewHolder(row, 0);
        // row is rebound from item 0 to item 1 straight away, so the thumbnail load started for
        // item 0 must not land in it.
        activity.adapter.onBindViewHolder(row, 1);
        // The same load again; its bitmap reaches the main thread no earlier than the first one's.
        activity.adapter.onBindViewHolder(other, 0);
        // Once other shows item 0's image, the first load for item 0 has had its chance to arrive
        // too, so row's empty drawable shows that late result was dropped.
        StandInHosts.idleUntil(() -> other.thumbnailView.getDrawable() != null);
        assertNull(row.thumbnailView.getDrawable());
    }

    @Test
    public void dataApiSearchSkipsErrorKeyAndShowsResults() throws Exception {
        // The first key is rejected, so the search must move on to the second; with
        // APP_VERSION_NEED_YT_API at 18 the Data API task is expected, while 19 keeps the keyword
        // task.
        config("SEARCH_WITH_YOUTUBE", 1, "APP_VERSION_NEED_YT_API", 18,
                "API_KEY", "[{\"key\":\"wrong\"},{\"key\":\"" + StandInHosts.KEY + "\"}]");
        search("piano");
        assertTrue(activity.loader.task instanceof YoutubeSearchTask);
        assertEquals(2, activity.videoList.size());
        TextView title = laidOutList().getChildAt(1).findViewById(R.id.videoTitle);
        assertEquals("Piano lesson for kids", title.getText().toString());
        // Results found means the empty text stays hidden.
        assertFalse(emptyTextShown());
    }

    @Test
    public void thumbnailTapPassesAdGateThenOpensDetail() throws Exception {
        search("guitar");
        laidOutList().getChildAt(0).findViewById(R.id.videoThumbnail).performClick();
        // The test expects adCounter at 0 once the ad gate has handled the tap, with the detail
        // screen still opened.
        assertEquals(0, BitmapUtils.adCounter);
        assertOpenedDetail("aaaaaaaaaa2");
    }

    @Test
    public void pastedLinkOpensDetailWithoutSearch() {
        // An item already in the list shows that a pasted link leaves the list untouched.
        activity.videoList.add(new VideoItem("aaaaaaaaaa5", "Morning yoga routine"));
        // A short link opens the detail screen directly, so no search task or progress dialog is
        // created.
        searchView().setQuery("https://youtu.be/aaaaaaaaaa4", true);
        idle();
        assertOpenedDetail("aaaaaaaaaa4");
        assertNull(activity.loader.task);
        assertNull(activity.progressDialog);
        assertEquals(1, activity.videoList.size());
    }

    @Test
    public void backAsksToExitNoDismissesExitFinishes() {
        AlertDialog dialog = back();
        // Without the rate flag the negative button reads No and only dismisses the dialog.
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // A fresh back shows a new dialog, since the first one was dismissed; its positive button
        // finishes the screen.
        back().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateControlMakesBackOfferRateWhichOpensRatingDialog() {
        withRateControl();
        AlertDialog dialog = back();
        // With the rate flag the negative button reads Rate and opens the rating dialog,
        // recognised by its rating bar.
        assertEquals("Rate", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        android.app.Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        assertNotNull(rating.findViewById(R.id.rating));
    }

    @Test
    public void apiVersion19SendsYoutubeSettingToKeywordSearch() throws Exception {
        // 19 is expected to keep the keyword task even with SEARCH_WITH_YOUTUBE on, and the
        // setting is passed to that task.
        config("SEARCH_WITH_YOUTUBE", 1, "APP_VERSION_NEED_YT_API", 19);
        search("cat");
        assertTrue(activity.loader.task instanceof KeywordSearchTask);
        assertEquals(2, activity.videoList.size());
    }

    @Test
    public void emptyOrMissingAnswersAndExhaustedKeysShowEmptyText() throws Exception {
        // zebra is expected to get an empty answer.
        search("zebra");
        assertTrue(emptyTextShown());
        assertTrue(activity.videoList.isEmpty());

        String url = UrlConstants.keywordSearchUrl;
        // Points the keyword pattern at port 1 on loopback, where no server is expected to listen;
        // the finally restores it because UrlConstants fields are static and shared by later
        // tests.
        UrlConstants.keywordSearchUrl = "http://127.0.0.1:1/youtube/search?key=%s&keyword=%s";
        try {
            search("cat");
            assertTrue(emptyTextShown());
        } finally {
            UrlConstants.keywordSearchUrl = url;
        }

        // Data API path with a working key but a query that has no results.
        config("SEARCH_WITH_YOUTUBE", 1, "APP_VERSION_NEED_YT_API", 18, "API_KEY", "[{\"key\":\"" + StandInHosts.KEY + "\"}]");
        search("zebra");
        assertTrue(emptyTextShown());

        // Only a rejected key remains, so with every key used up the Data API task must end with
        // an empty list.
        config("API_KEY", "[{\"key\":\"wrong\"}]");
        search("cat");
        assertTrue(activity.loader.task instanceof YoutubeSearchTask);
        assertTrue(emptyTextShown());
        assertTrue(activity.videoList.isEmpty());
    }

    @Test
    public void offlineSubmitToastsAndDoesNotSearch() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, so submitting is expected to toast instead of
        // starting a task.
        shadowOf(cm).setActiveNetworkInfo(null);
        searchView().setQuery("cat", true);
        idle();
        assertEquals(activity.getString(R.string.please_check_wifi_3g), ShadowToast.getTextOfLatestToast());
        assertNull(activity.loader.task);
    }

    @Test
    public void extractVideoIdReadsLinkFormsOnly() {
        String[] links = {"https://youtu.be/ID", "https://www.youtube.com/watch?v=ID", "https://m.youtube.com/watch?v=ID",
                "https://youtube.com/embed/ID", "http://youtube.com/v/ID"};
        // The short, watch?v=, mobile, embed and /v/ forms all yield the id, passing the link as
        // the assertion message; plain words yield null.
        for (String link : links) assertEquals(link, "ID", activity.extractVideoId(link));
        assertNull(activity.extractVideoId("cat playing piano"));
    }

    @Test
    public void canShowAdHonoursDisplayFlagAndEveryThirdTry() {
        AdsManager ads = AdsManager.getInstance();
        config("KEY_ALLOW_ADS_DISPLAY", 0);
        // With display off canShowAd is false and adCounter is set to -1.
        assertFalse(ads.canShowAd());
        assertEquals(-1, BitmapUtils.adCounter);
        config("KEY_ALLOW_ADS_DISPLAY", 1, "KEY_TIME_SHOW_ADS", 3);
        // With display on and KEY_TIME_SHOW_ADS at 3 the calls go true, false, false, true: the
        // first try shows, then every third after it.
        assertTrue(ads.canShowAd());
        assertFalse(ads.canShowAd());
        assertFalse(ads.canShowAd());
        assertTrue(ads.canShowAd());
    }

    @Test
    public void ratingSubmitThanksOnlyWithCommentAndEndsRateOffer() {
        withRateControl();
        android.app.Dialog dialog = ratingDialog();
        // Submitting without a comment closes the dialog with no toast but still stores rated as
        // 1.
        dialog.findViewById(R.id.submit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(1, RatingPrefs.getInt(activity, "rated"));

        dialog = ratingDialog();
        ((TextView) dialog.findViewById(R.id.txtUserComment)).setText("great");
        dialog.findViewById(R.id.submit).performClick();
        assertEquals(activity.getString(R.string.thank_for_rating), ShadowToast.getTextOfLatestToast());

        // After rating, back offers No instead of Rate, so the rate offer has ended.
        assertEquals("No", back().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void starTapOpensStoreAboveFourElseThanks() {
        android.app.Dialog dialog = ratingDialog();
        // Five stars open the store page and close the dialog; the intent is recorded on the
        // application's shadow, where it is read.
        tapStar(dialog.findViewById(R.id.rating), 5);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
        assertFalse(dialog.isShowing());
        assertEquals(1, RatingPrefs.getInt(activity, "rated"));

        // Four stars only thank; the next started activity is null because the five-star intent
        // was already consumed.
        tapStar(ratingDialog().findViewById(R.id.rating), 4);
        assertEquals("Thank for rating", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
