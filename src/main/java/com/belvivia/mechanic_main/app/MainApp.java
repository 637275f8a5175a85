package com.belvivia.mechanic_main.app;

import android.app.Application;

/**
 * The application: sets up what the app's screens expect when it starts.
 */
public class MainApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
