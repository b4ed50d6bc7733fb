package com.smart.app;

import com.calverex.smart.api.MicroContext;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.syteno.stencil.app.GlobalConfig;
import com.syteno.stencil.app.StencilApp;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.api.SmartInitializer;

import dagger.hilt.internal.GeneratedComponentManager;

/** The application: Hilt_SmartApplication (kept as source) builds the Dagger component and injects this. */
public class SmartApplication extends Hilt_SmartApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        GlobalConfig.init(this);
        StencilApp.context = this;
        // the image loader of the drawee views in the older screens' layouts
        Fresco.initialize(this);
        MicroContext.init(this);
        TuyaSmartSdk.init(this);
        SmartInitializer.init(this);
        SmartInitializer.startPipeLine();
    }

    /** hilt-core 2.61's GeneratedComponentManagerHolder asks for this; Hilt_SmartApplication names it getComponentManager(). */
    @Override
    public GeneratedComponentManager<?> componentManager() {
        return getComponentManager();
    }
}
