/*
 * Public fields with static setters that write into the manager passed in; the tests expect
 * InterstitialLoadCallback to null pendingLoad on both outcomes and to set loadedAd only on
 * success.
 */
package ads.interstitial;

/**
 * Holds the load in progress and the last loaded ad.
 */
public class InterstitialAdManagerShim {
    public Object pendingLoad;
    public LoadedAd loadedAd;

    public static void setPendingLoad(InterstitialAdManagerShim manager, Object pendingLoad) {
        manager.pendingLoad = pendingLoad;
    }

    public static void setLoadedAd(InterstitialAdManagerShim manager, LoadedAd loadedAd) {
        manager.loadedAd = loadedAd;
    }
}
