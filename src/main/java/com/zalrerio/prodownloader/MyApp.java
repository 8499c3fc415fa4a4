package com.zalrerio.prodownloader;

import android.app.Application;

import java.util.ArrayList;

import app.common.DownloadItem;
import unnamed.AppInstance;

public class MyApp extends Application {
    public static ArrayList<DownloadItem> downloadItems = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        AppInstance.initializeApp(this);
    }
}
