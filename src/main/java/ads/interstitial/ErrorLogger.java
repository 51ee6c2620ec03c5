/*
 * Logs a failure at error level under tag InterstitialAd, with where as the message.
 */
package ads.interstitial;

import android.util.Log;

public final class ErrorLogger {
    public static void log(Throwable throwable, String where) {
        Log.e("InterstitialAd", where, throwable);
    }
}
