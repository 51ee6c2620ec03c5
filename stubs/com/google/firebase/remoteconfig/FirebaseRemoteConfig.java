// Stand-in for Firebase Remote Config (not served by any registry here): defaults, a no-server fetch, activation.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings settings;
    private final Map<String, Object> defaults = new HashMap<String, Object>();
    private Map<String, Object> fetched = new HashMap<String, Object>();
    private Map<String, Object> active = new HashMap<String, Object>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public void setDefaults(Map<String, Object> defaults) {
        this.defaults.putAll(defaults);
    }

    /**
     * cacheExpirationSeconds is ignored here, unlike the library.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        // No server: the fetched values are an empty map.
        fetched = new HashMap<String, Object>();
        return Tasks.forResult(null);
    }

    public boolean activateFetched() {
        // Always true, even when nothing was fetched or on a second call, where the library
        // returns false in those cases.
        active = fetched;
        return true;
    }

    public long getLong(String key) {
        Object value = getValue(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String getString(String key) {
        Object value = getValue(key);
        return value == null ? "" : value.toString();
    }

    public FirebaseRemoteConfigInfo getInfo() {
        FirebaseRemoteConfigSettings s = settings;
        if (s == null) {
            s = new FirebaseRemoteConfigSettings.Builder().build();
        }
        return new FirebaseRemoteConfigInfo(s);
    }

    private Object getValue(String key) {
        if (active.containsKey(key)) {
            return active.get(key);
        }
        return defaults.get(key);
    }
}
