// Stand-in for Firebase Remote Config info (not served by any registry here): gives the settings last set.
package com.google.firebase.remoteconfig;

/**
 * Holds only the settings; the library's info also gives fetch time and last fetch status.
 */
public class FirebaseRemoteConfigInfo {
    private final FirebaseRemoteConfigSettings settings;

    FirebaseRemoteConfigInfo(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
    }
}
