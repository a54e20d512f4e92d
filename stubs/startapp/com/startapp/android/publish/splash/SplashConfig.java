/*
 * Stand-in for the StartApp ad SDK's splash settings, which no registry serves: the setters the app
 * calls, kept so the stand-in's log can name the splash.
 */
package com.startapp.android.publish.splash;

public class SplashConfig {
    public enum Theme {
        OCEAN
    }

    private String appName;
    private int logo;
    private Theme theme;

    public SplashConfig setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public String getAppName() {
        return appName;
    }

    public SplashConfig setLogo(int logo) {
        this.logo = logo;
        return this;
    }

    public SplashConfig setTheme(Theme theme) {
        this.theme = theme;
        return this;
    }
}
