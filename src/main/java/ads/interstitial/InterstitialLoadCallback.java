/*
 * Finishes an interstitial load for one manager: success clears the pending load, stores the ad
 * and shows it, while failure clears the pending load, then reports and logs the error.
 */
package ads.interstitial;

public final class InterstitialLoadCallback implements LoadCallback {
    public final InterstitialAdManagerShim manager;
    public final LoadErrorListener listener;

    public InterstitialLoadCallback(InterstitialAdManagerShim manager, LoadErrorListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object loadedAd) {
        // Any result that is not a LoadedAd throws ClassCastException here, before the manager is
        // touched.
        LoadedAd loaded = (LoadedAd) loadedAd;
        // Holding the manager's lock keeps clear, store and show together against other code
        // locking the same manager.
        synchronized (this.manager) {
            InterstitialAdManagerShim.setPendingLoad(this.manager, null);
            InterstitialAdManagerShim.setLoadedAd(this.manager, loaded);
            loaded.show();
        }
    }

    @Override
    public final void onFailure(Throwable throwable) {
        synchronized (this.manager) {
            InterstitialAdManagerShim.setPendingLoad(this.manager, null);
            // The throwable is wrapped into an ad error before reporting.
            this.listener.getReporter().report(AdErrorFactory.create(throwable));
            ErrorLogger.log(throwable, "InterstitialAdManagerShim.onFailure");
        }
    }
}
