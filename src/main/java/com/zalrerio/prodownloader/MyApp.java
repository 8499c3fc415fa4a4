/*
 * Runs AppInstance.initializeApp at process start, before any activity is created.
 */
package com.zalrerio.prodownloader;

import android.app.Application;

import unnamed.AppInstance;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppInstance.initializeApp(this);
    }
}
