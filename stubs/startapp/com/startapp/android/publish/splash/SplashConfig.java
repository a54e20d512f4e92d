/*
 * Stand-in for the StartApp ad SDK's splash settings, which no registry serves: the setters the app
 * calls; only the name is kept, so the stand-in's log can name the splash.
 */
package com.startapp.android.publish.splash;

public class SplashConfig {
    public enum Theme {
        OCEAN
    }

    private String appName;

    public SplashConfig setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public String getAppName() {
        return appName;
    }

    public SplashConfig setLogo(int logo) {
        return this;
    }

    public SplashConfig setTheme(Theme theme) {
        return this;
    }
}
