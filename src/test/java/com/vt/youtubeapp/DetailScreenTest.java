/*
 * Drives ImageDetailActivity under Robolectric with StandInHosts: each test opens the screen
 * either by an explicit intent carrying a video id and thumbnail link or by shared text, then
 * waits for the thumbnail to be saved by polling imagePath. setUp grants storage permissions
 * before every test, so the permission tests deny them first. Helpers find control-panel buttons
 * by label and answer the delete dialog, then idle the main looper so posted work runs. Assertions
 * cover the saved PNG, the chosen thumbnail width, started intents and toasts.
 */
package com.vt.youtubeapp;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import app.util.UrlConstants;

import com.google.android.gms.ads.AdView;
import com.vt.youtubeapp.activity.ImageDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;
import vt.android.hd.video.thumbnail.download.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {
    /**
     * Both storage permissions, granted, denied and requested as a pair; the order matters because
     * the request check compares lists.
     */
    static final String[] PERMS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Before
    public void setUp() throws Exception {
        // Must run before any intent is built, because it rewrites the UrlConstants patterns that
        // open formats.
        StandInHosts.start();
        // Granted by default so most tests skip the permission prompt; openWithoutPermission
        // reverses it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
    }

    ImageDetailActivity open(String id) {
        // The thumbnail link uses the same pattern the list screen passes, already pointed at the
        // local server by setUp.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetailActivity.class)
                .putExtra("videoID", id).putExtra("default_thumbnail_link", String.format(UrlConstants.maxThumbnailUrl, id));
        return launch(intent);
    }

    ImageDetailActivity share(String text) {
        // ACTION_SEND with plain text takes the share path, where the activity has to find a video
        // id in the text itself.
        return launch(new Intent(Intent.ACTION_SEND).setClass(RuntimeEnvironment.getApplication(), ImageDetailActivity.class)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, text));
    }

    ImageDetailActivity launch(Intent intent) {
        // setup runs create, start and resume, so any load started on creation is already under
        // way when this returns.
        return Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
    }

    ImageDetailActivity openWithoutPermission() {
        // Denying first makes the activity request permissions on creation instead of loading.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMS);
        ImageDetailActivity activity = open("aaaaaaaaaa1");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 123 is the request code the activity is expected to use; the permission tests pass the
        // same code back to onRequestPermissionsResult.
        assertEquals(123, request.requestCode);
        assertEquals(Arrays.asList(PERMS), Arrays.asList(request.requestedPermissions));
        return activity;
    }

    static File loaded(ImageDetailActivity activity) throws Exception {
        // imagePath turns non-empty once the thumbnail is saved; the download ends on another
        // thread, so the main looper is pumped until then or until ten seconds pass.
        StandInHosts.idleUntil(() -> activity.imagePath.length() > 0);
        return new File(activity.imagePath);
    }

    static void click(Activity activity, String text) {
        // Only the panel's direct children are searched, so a button nested deeper is not found.
        ViewGroup panel = activity.findViewById(R.id.thumbnail_control_panel);
        for (int i = 0; i < panel.getChildCount(); i++) {
            // contentEquals compares the CharSequence label without converting it to a String.
            if (panel.getChildAt(i) instanceof Button && text.contentEquals(((Button) panel.getChildAt(i)).getText())) {
                panel.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    static void answerDelete(int which) {
        // The latest dialog is taken to be the delete confirmation opened by the Delete click.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(which).performClick();
        // Runs what the click posted to the main looper, such as the deletion, the toast and
        // finish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void loadsShowsAndSavesThumbnailAsPng() throws Exception {
        ImageDetailActivity activity = open("aaaaaaaaaa1");
        // Expects id aaaaaaaaaa1 to have a max-res image 1280 wide, saved as image_<id>.png, with
        // the control panel shown and an AdView as the banner container's first child.
        File saved = loaded(activity);
        assertEquals("image_aaaaaaaaaa1.png", saved.getName());
        assertTrue(saved.isFile());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.thumbnail_control_panel).getVisibility());
        assertEquals(1280, activity.imageView.getSWidth());
        ViewGroup banner = activity.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // The home item acts as up navigation and must finish the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantingStoragePermissionRunsTheLoad() throws Exception {
        ImageDetailActivity activity = openWithoutPermission();
        // Granting in the shadow as well keeps any later permission check consistent with the
        // result array passed next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        activity.onRequestPermissionsResult(123, PERMS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(loaded(activity).isFile());
    }

    @Test
    public void permanentDenialOpensAppSettingsAndComingBackLoads() throws Exception {
        ImageDetailActivity activity = openWithoutPermission();
        // Denied results lead the activity to start the app settings screen, checked on the next
        // line.
        activity.onRequestPermissionsResult(123, PERMS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), settings.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        // 16061 is the request code sent back for the settings screen; with permission now
        // granted, even RESULT_CANCELED must start the load.
        activity.onActivityResult(16061, Activity.RESULT_CANCELED, null);
        assertTrue(loaded(activity).isFile());
    }

    @Test
    public void buttonsOpenSaveShareAndDelete() throws Exception {
        ImageDetailActivity activity = open("aaaaaaaaaa1");
        File saved = loaded(activity);
        // Open and Share are both expected to point at the saved file's file: URI.
        Uri uri = Uri.fromFile(saved);
        click(activity, "Open");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(uri, view.getData());
        assertEquals("image/*", view.getType());
        click(activity, "Save");
        // Save is checked only through its toast message.
        assertEquals(text(R.string.save_image_in_gallery), ShadowToast.getTextOfLatestToast());
        click(activity, "Share");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        click(activity, "Delete");
        // Confirming deletes the file, toasts and finishes the screen.
        answerDelete(DialogInterface.BUTTON_POSITIVE);
        assertFalse(saved.exists());
        assertEquals(text(R.string.deleted_thumbnail), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteNoKeepsFileAndScreen() throws Exception {
        ImageDetailActivity activity = open("aaaaaaaaaa1");
        File saved = loaded(activity);
        click(activity, "Delete");
        // The negative answer must leave both the file and the screen in place.
        answerDelete(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(saved.isFile());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void sharedYoutubeLinkOpensThatVideoFallingBackToHq() throws Exception {
        // The short link carries id aaaaaaaaaa3, for which the fallback is expected to end at the
        // hq image, 480 wide.
        ImageDetailActivity activity = share("https://youtu.be/aaaaaaaaaa3");
        assertEquals("image_aaaaaaaaaa3.png", loaded(activity).getName());
        assertEquals(480, activity.imageView.getSWidth());
    }

    @Test
    public void sharedOtherTextToastsAndFinishes() {
        // Text that is not a link form the app accepts must toast, finish the screen and leave
        // videoId null.
        ImageDetailActivity activity = share("see https://www.youtube.com/watch/aaaaaaaaaa1");
        assertEquals(text(R.string.this_app_only_support_youtube_link), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(activity.videoId);
    }

    @Test
    public void missingMaxResFallsBackToMedium() throws Exception {
        // Expects aaaaaaaaaa2 to lack a max-res image, so the medium one, 320 wide, is shown.
        ImageDetailActivity activity = open("aaaaaaaaaa2");
        loaded(activity);
        assertEquals(320, activity.imageView.getSWidth());
    }

    @Test
    public void failedSaveToastsTheError() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(pictures.isDirectory() || pictures.mkdirs());
        // A plain file named youtube_thumbnails_download in the pictures directory occupies that
        // name, which is what makes the save fail here.
        assertTrue(new File(pictures, "youtube_thumbnails_download").createNewFile());
        ImageDetailActivity activity = open("aaaaaaaaaa1");
        // No file ever appears, so the wait is for the toast rather than for imagePath.
        StandInHosts.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("There are error occur: Can not download the thumbnail", ShadowToast.getTextOfLatestToast());
        // imagePath stays empty after a failed save.
        assertEquals("", activity.imagePath);
    }
}
