/*
 * Test setup that starts one StandInServer per JVM and rewrites the static UrlConstants patterns
 * so their scheme and host point at it, keeping paths and format slots. start may be called from
 * every setUp: the server is created only once, and later calls just apply the host swap again.
 * idleUntil lets tests wait on work that finishes on background threads and posts to the main
 * looper.
 */
package com.vt.youtubeapp;

import android.os.Looper;

import app.util.UrlConstants;

import java.io.IOException;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server for the app's outside hosts once, and points the app's URL patterns
 * at it, keeping their paths.
 */
public final class StandInHosts {
    /**
     * The API key the server starts with; tests put it in API_KEY so the Data API search accepts
     * it.
     */
    public static final String KEY = "stand-in-key";
    public static StandInServer server;

    public static void start() throws IOException {
        // Static, so one server serves every test class in the JVM.
        if (server == null) {
            server = StandInServer.start(KEY);
        }
        UrlConstants.keywordSearchUrl = local(UrlConstants.keywordSearchUrl);
        UrlConstants.youtubeSearchUrl = local(UrlConstants.youtubeSearchUrl);
        UrlConstants.maxThumbnailUrl = local(UrlConstants.maxThumbnailUrl);
        UrlConstants.mediumThumbnailUrl = local(UrlConstants.mediumThumbnailUrl);
        UrlConstants.hqThumbnailUrl = local(UrlConstants.hqThumbnailUrl);
    }

    static String local(String pattern) {
        return pattern.replaceFirst("^https?://[^/]+", server.baseUrl());
    }

    /** Runs the main looper until the condition holds, for work that ends on other threads. */
    public static void idleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // A ten-second budget in wall time, since the awaited work runs on real threads.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling delivers results posted to the main looper, and the short sleep gives
            // background threads time to post them.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
