/*
 * Replays a resume event for one stored activity by handing it to whatever lifecycle callbacks are
 * passed in.
 */
package ads.interstitial;

import android.app.Activity;
import android.app.Application;

public final class ActivityResumeDispatcher implements ActivityLifecycleListener {
    public final Activity activity;

    public ActivityResumeDispatcher(ActivityHolder holder, Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void dispatchResume(Application.ActivityLifecycleCallbacks callbacks) {
        // Runs on the caller's thread, with the activity captured at construction.
        callbacks.onActivityResumed(this.activity);
    }
}
