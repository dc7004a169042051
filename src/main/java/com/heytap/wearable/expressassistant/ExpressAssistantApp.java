/*
 * Application subclass whose startup runs only the BaseApp onCreate, adding nothing.
 */
package com.heytap.wearable.expressassistant;

import com.heytap.wearable.expressassistant.base.base.BaseApp;

public class ExpressAssistantApp extends BaseApp {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
