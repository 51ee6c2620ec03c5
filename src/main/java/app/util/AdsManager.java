/*
 * Manages one interstitial ad whose unit id and display rules come from remote config through
 * ConfigManager, which must hold a config before init runs. init creates the ad and starts a load.
 * showAd either shows the ad and keeps the callback for when it closes, or calls the callback at
 * once, so the caller carries on either way. Each close, and the first failure after a show,
 * starts another load so an ad is ready next time.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import app.config.ConfigManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdsManager {
    public InterstitialAd interstitialAd;
    public AdCallback callback;
    /**
     * Limits the automatic retry after a failed load to one. showAd clears it again when an ad is
     * actually shown.
     */
    public boolean pendingAdShow = false;
    public interface AdCallback{
        void onAdDismissed();
    }
    public static AdsManager instance;
    public static AdsManager getInstance(){
        if(instance == null)
            instance = new AdsManager();
        return instance;
    }

    public void init(Context context){
        interstitialAd = new InterstitialAd(context);
        String adUnitId = ConfigManager.getInstance().getConfig().getString("KEY_ADS_MOB");
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if(callback != null)
                    callback.onAdDismissed();
                // An interstitial can be shown only once, so a fresh one is requested right after
                // closing.
                loadAd();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if(!pendingAdShow){
                    pendingAdShow = true;
                    loadAd();
                }
            }
        });
        loadAd();
    }

    public void showAd(AdCallback callback){
        if(canShowAd()){
            this.pendingAdShow = false;
            this.callback = callback;
            interstitialAd.show();
        }
        else {
            // Nothing is shown, so the callback runs synchronously, and it must not be null.
            loadAd();
            callback.onAdDismissed();
        }
    }

    public final boolean canShowAd(){
        long allowDisplay = ConfigManager.getInstance().getConfig().getLong("KEY_ALLOW_ADS_DISPLAY");
        Log.d("demo.user", "ads show: " + allowDisplay);
        if(allowDisplay == 0){
            return false;
        }
        // The count goes up on every check that passes the allow flag, even when no ad is loaded.
        // Starting from -1 with KEY_TIME_SHOW_ADS of 3, the checks give 0, 1, 2, 3, so the first
        // and fourth checks are eligible. The modulo runs only when an ad is loaded, and a config
        // value of 0 there would throw ArithmeticException.
        BitmapUtils.adCounter++;
        return interstitialAd != null && interstitialAd.isLoaded()
                && (BitmapUtils.adCounter % ConfigManager.getInstance().getConfig().getLong("KEY_TIME_SHOW_ADS") == 0);
    }

    public final void loadAd(){
        // Skips the request while one is in flight or an ad is already waiting, so repeated calls
        // add no duplicate loads.
        if(interstitialAd != null && !interstitialAd.isLoading() && !interstitialAd.isLoaded()){
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);
        }
    }
}
