package com.zaltabex.libbasecoreui;

import android.app.Application;

/**
 * Base of the host's Application; keeps the running instance for code that has no Context at hand.
 */
public class BaseApplication extends Application {
    private static Application application;

    /**
     * Null until onCreate has run, e.g. inside a ContentProvider's onCreate, which runs earlier.
     */
    public static Application getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }
}
