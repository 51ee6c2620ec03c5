/*
 * Formats a failure as simple class name, colon, message, e.g. "IllegalStateException: no fill".
 */
package ads.interstitial;

/**
 * Turns a load failure into the error text that reporters receive.
 */
public final class AdErrorFactory {
    public static String create(Throwable throwable) {
        return throwable.getClass().getSimpleName() + ": " + throwable.getMessage();
    }
}
