/*
 * Only resume has a dispatch method, so no other lifecycle event is replayed through it.
 */
package ads.interstitial;

import android.app.Application;

/**
 * Replays an activity lifecycle event to the given callbacks.
 */
public interface ActivityLifecycleListener {
    void dispatchResume(Application.ActivityLifecycleCallbacks callbacks);
}
