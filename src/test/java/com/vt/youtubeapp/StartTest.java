/*
 * Boots the app under Robolectric and checks start-up and the splash flow in one test. At start-up
 * the application object must be YoutubeApp, KEY_TIME_SHOW_ADS must read 3, and an interstitial
 * must already be loaded. The test then sets up Main2Activity and sees its welcome text typing.
 * Back must be ignored. Two more seconds of main-looper time must make the activity start
 * Play2ListActivity and finish.
 */
package com.vt.youtubeapp;

import android.content.Intent;
import android.os.Looper;

import app.config.ConfigManager;
import app.util.AdsManager;

import com.vt.youtubeapp.activity.Main2Activity;
import com.vt.youtubeapp.activity.Play2ListActivity;
import com.vt.youtubeapp.activity.YoutubeApp;
import com.vt.youtubeapp.view.Typewriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import vt.android.hd.video.thumbnail.download.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void appInstallsConfigAndAdsThenSplashOpensListAfterFiveSeconds() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof YoutubeApp);
        assertEquals(3, ConfigManager.getInstance().getConfig().getLong("KEY_TIME_SHOW_ADS"));
        assertTrue(AdsManager.getInstance().interstitialAd.isLoaded());

        // setup() runs create, start, postCreate, resume and visible, so the splash's delayed work
        // is already queued before the clock moves.
        ActivityController<Main2Activity> splash = Robolectric.buildActivity(Main2Activity.class).setup();
        Typewriter welcome = splash.get().findViewById(R.id.txtAppname);
        // the logo's 3 s flip runs its frames during setup, and the welcome text types meanwhile
        assertTrue(welcome.getText().length() > 0);
        splash.get().onBackPressed();
        // Back must leave the splash running, so the isFinishing check further down proves the
        // finish came from the timed navigation.
        assertFalse(splash.get().isFinishing());

        // Runs the main-looper tasks that fall due within two more seconds of simulated time; the
        // splash's delayed start has to fire in this window.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(Play2ListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }
}
