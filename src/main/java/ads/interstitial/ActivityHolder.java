package ads.interstitial;

/**
 * Owner of the activity whose events a dispatcher replays.
 */
public class ActivityHolder {
}
