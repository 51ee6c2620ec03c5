package app.config;

import c.b.c.o.h;

public class ConfigManager {
    public h config;
    public static ConfigManager instance;
    /**
     * Created lazily with double-checked locking; config stays null until setConfig runs, so every
     * getConfig() caller depends on that.
     */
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

    public h getConfig(){
        return this.config;
    }

    public void setConfig(h config){
        this.config = config;
    }
}
