/*
 * Int access to the default shared preferences file of a context.
 */
package app.youtube.core.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Integers kept in the app's shared preferences; an unset key reads 0.
 */
public class RatingPrefs {
    public static int getInt(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        // apply writes to disk in the background but updates the in-memory value at once, so a
        // following getInt sees it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }
}
