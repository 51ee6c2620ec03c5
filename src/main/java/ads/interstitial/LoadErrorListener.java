/*
 * Reporter has a single method, so a lambda can stand for it, as the tests show.
 */
package ads.interstitial;

/**
 * Hands out the reporter that receives load errors.
 */
public interface LoadErrorListener {
    Reporter getReporter();

    interface Reporter {
        void report(String error);
    }
}
