/*
 * Reduces a loaded ad to showing itself; with one method a lambda can implement it.
 */
package ads.interstitial;

public interface LoadedAd {
    void show();
}
