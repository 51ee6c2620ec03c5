/*
 * Receives a load's outcome, with the loaded ad typed only as Object.
 */
package ads.interstitial;

/**
 * Result of an ad load: the loaded ad, or what made it fail.
 */
public interface LoadCallback {
    void onSuccess(Object loadedAd);

    void onFailure(Throwable throwable);
}
