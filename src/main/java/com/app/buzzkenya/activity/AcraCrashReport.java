/*
 * Application subclass whose startup only runs the base onCreate.
 */
package com.app.buzzkenya.activity;

import android.app.Application;

public class AcraCrashReport extends Application {

    public void onCreate() {
        super.onCreate();
    }
}
