/*
 * Process-wide holder for one FirebaseRemoteConfig. getInstance creates the holder lazily and
 * takes a lock only while creating it. setConfig must run before readers such as AdsManager call
 * getConfig, which returns null until then.
 */
package app.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class ConfigManager {
    public FirebaseRemoteConfig config;
    public static ConfigManager instance;
    public static ConfigManager getInstance(){
        if(instance == null) {
            synchronized (ConfigManager.class) {
                if(instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public FirebaseRemoteConfig getConfig(){
        return this.config;
    }

    public void setConfig(FirebaseRemoteConfig config){
        this.config = config;
    }
}
