/*
 * On creation it stores itself for static use and starts the shared libraries, the app-wide SDK
 * first. It also owns a lazily created VIN engine that scanning screens switch on and off.
 */
package com.belvivia.mechanic_main.app;

import android.app.Application;

import com.belvivia.mechanic_base.init.AutoX3SDK;
import com.belvivia.mechanic_base.utils.LanguageUtiles;
import com.belvivia.mechanic_base.utils.X3SoundPlayUtils;
import com.minovel.VinApi;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

/**
 * The application: sets up what the app's screens expect when it starts.
 */
public class MainApp extends Application {

    /**
     * The app id of the IM console the app's IM accounts belong to.
     */
    private static final int IM_SDK_APP_ID = 0;

    /**
     * Set in onCreate, which runs before any screen, so initVin can pass the application to the
     * engine.
     */
    private static MainApp instance;

    /**
     * The VIN recognition engine the VIN camera scans with; set up by initVin while a screen that
     * scans is started, and released again by releaseVin.
     */
    public static VinApi vinApi;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The key-value store, router, toasts and the app's activity stack (AppManager); the
        // greenDAO session is opened by AppManager on first use.
        AutoX3SDK.init(this);
        // Screens and presenters read texts and the language through LanguageUtiles.appContext.
        LanguageUtiles.appContext = this;
        // The new-work and tag-removed sounds that pushes and the photo tags play.
        X3SoundPlayUtils.init(this);
        // IM (messages, conversations, notification clicks) runs through TUIKit, which is
        // uninitialised again on logout.
        TUIKit.init(this, IM_SDK_APP_ID, TUIKitConfigs.getConfigs());
    }

    /**
     * The VinApi object is created once and reused; VinInit runs on every call, including after
     * releaseVin.
     */
    public static void initVin() {
        if (vinApi == null) {
            vinApi = new VinApi();
        }
        vinApi.VinInit(instance);
    }

    /**
     * Releases the engine but keeps the object, so the next initVin reinitialises the same
     * instance; before any initVin it does nothing.
     */
    public static void releaseVin() {
        if (vinApi != null) {
            vinApi.VinRelease();
        }
    }
}
