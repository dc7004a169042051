/*
 * When the application starts, stores its application context in AppContextHolder for code that
 * has no Context.
 */
package com.heytap.wearable.expressassistant.base.base;

import app.util.AppContextHolder;

import android.app.Application;

public class BaseApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.context = getApplicationContext();
    }
}
