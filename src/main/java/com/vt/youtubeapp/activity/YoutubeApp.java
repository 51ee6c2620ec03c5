/*
 * Sets up remote configuration and ads when the process starts. The FirebaseRemoteConfig instance
 * is stored in ConfigManager, where activities read it. It gets defaults that apply until fetched
 * values are activated, and it is then fetched in the background and activated on success.
 */
package com.vt.youtubeapp.activity;

import android.app.Application;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.config.ConfigManager;
import app.util.AdsManager;
import app.util.BitmapUtils;

import com.facebook.ads.AudienceNetworkAds;

import java.util.HashMap;
import java.util.Map;

import vt.android.hd.video.thumbnail.download.R;

public class YoutubeApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        BitmapUtils.adCounter = -1;
        final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        configSettings.setMinimumFetchIntervalInSeconds(60 * 60);
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings.build());
        // Registered before the defaults and the fetch, so reads through ConfigManager see this
        // same instance once those complete.
        ConfigManager.getInstance().setConfig(mFirebaseRemoteConfig);
        // A second settings object with developer mode off is applied after the first, and it is
        // what the developer-mode check below sees.
        configSettings = new FirebaseRemoteConfigSettings.Builder();
        configSettings.setDeveloperModeEnabled(false);
        mFirebaseRemoteConfig.setConfigSettings(configSettings.build());

        // These defaults are what the config returns for these keys until a fetch is activated;
        // SHOW_RATE_CONTROL 0 keeps the rating offer off in Play2ListActivity.
        Map<String, Object> defaultConfigMap = new HashMap<>();
        defaultConfigMap.put("API_KEY", getResources().getString(R.string.api_key));
        defaultConfigMap.put("KEY_ADS_MOB", "ca-app-pub-0000000000000000/0000000000");
        defaultConfigMap.put("KEY_ADS_MOB_BANNER", "ca-app-pub-0000000000000000/1111111111");

        defaultConfigMap.put("KEY_TIME_SHOW_ADS", 3);
        defaultConfigMap.put("KEY_ALLOW_ADS_DISPLAY", 1);
        defaultConfigMap.put("SEARCH_WITH_YOUTUBE", 0);
        defaultConfigMap.put("SHOW_RATE_CONTROL", 0);
        defaultConfigMap.put("APP_VERSION_NEED_YT_API", 19);

        mFirebaseRemoteConfig.setDefaults(defaultConfigMap);
        AudienceNetworkAds.initialize(this);
        AdsManager.getInstance().init(this);
        // Since developer mode was turned off above, the check below keeps this at 43200 seconds
        // (12 × 60 × 60), so cached values younger than that are reused.
        long cacheExpiration = 12 * 60 * 60; // 12 hours in seconds.
        // If your app is using developer mode, cacheExpiration is set to 0, so each fetch will
        // retrieve values from the service.
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // On failure nothing is activated, so reads keep returning the defaults or
                        // values activated earlier.
                        if (task.isSuccessful()) {
                            // After config data is successfully fetched, it must be activated before newly fetched
                            // values are returned.
                            ConfigManager.getInstance().getConfig().activateFetched();
                        }
                    }
                });

    }
}
