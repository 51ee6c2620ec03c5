/*
 * Checks the interstitial pieces without a real ad network: InterstitialLoadCallback is wired to a
 * bare manager and to a reporter that collects error strings in a list. One test runs success and
 * then failure on the same callback, checking that each clears the pending load, that success
 * stores and shows the ad, and that failure reports the formatted error and logs the throwable.
 * The other builds lifecycle callbacks as a reflective proxy and checks that
 * ActivityResumeDispatcher hands its own activity to onActivityResumed.
 */
package com.vt.youtubeapp;

import android.app.Activity;
import android.app.Application;

import ads.interstitial.ActivityHolder;
import ads.interstitial.ActivityResumeDispatcher;
import ads.interstitial.InterstitialAdManagerShim;
import ads.interstitial.InterstitialLoadCallback;
import ads.interstitial.LoadedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class InterstitialLoadTest {
    final InterstitialAdManagerShim manager = new InterstitialAdManagerShim();
    final List<String> reported = new ArrayList<>();
    /**
     * The listener lambda returns reported::add as the Reporter, so every reported error lands in
     * the list.
     */
    final InterstitialLoadCallback callback = new InterstitialLoadCallback(manager, () -> reported::add);

    @Test
    public void successStoresAndShowsTheAdFailureReportsAndLogs() {
        List<LoadedAd> shown = new ArrayList<>();
        // Each show call adds to the list, so the test can count them.
        LoadedAd ad = () -> shown.add(null);
        // A non-null pending load lets the test see the callback clear it.
        manager.pendingLoad = new Object();
        callback.onSuccess(ad);
        assertNull(manager.pendingLoad);
        assertSame(ad, manager.loadedAd);
        assertEquals(1, shown.size());

        manager.pendingLoad = new Object();
        IllegalStateException failure = new IllegalStateException("no fill");
        callback.onFailure(failure);
        assertNull(manager.pendingLoad);
        assertEquals("IllegalStateException: no fill", reported.get(0));
        // ShadowLog keeps the throwable passed to Log.e, so the test can check that the same
        // instance was logged.
        assertSame(failure, ShadowLog.getLogsForTag("InterstitialAd").get(0).throwable);
    }

    @Test
    public void resumeDispatchHandsItsActivityToTheCallbacks() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        List<Object> resumed = new ArrayList<>();
        // A proxy implements the many-method interface with one handler; returning null from it is
        // allowed because every callback method is void.
        Application.ActivityLifecycleCallbacks callbacks = (Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{Application.ActivityLifecycleCallbacks.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onActivityResumed")) {
                        resumed.add(args[0]);
                    }
                    return null;
                });
        new ActivityResumeDispatcher(new ActivityHolder(), activity).dispatchResume(callbacks);
        assertEquals(1, resumed.size());
        assertSame(activity, resumed.get(0));
    }
}
