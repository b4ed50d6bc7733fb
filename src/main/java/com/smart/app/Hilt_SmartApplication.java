/*
 * Supplies the app's dependency-injection singleton component and injects the SmartApplication
 * subclass once from onCreate. The component manager builds the component through the supplier
 * below when it is first requested, and inject() casts that component to the generated injector.
 */
package com.smart.app;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_SmartApplication extends Application implements GeneratedComponentManagerHolder {
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          // The component is built with this application as its context module.
          return DaggerSmartApplication_HiltComponents_SingletonC.builder()
              .applicationContextModule(new ApplicationContextModule(Hilt_SmartApplication.this))
              .build();
        }
      });

  /**
   * Guard so a repeated inject() call never injects twice.
   */
  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ApplicationComponentManager getComponentManager() {
    return componentManager;
  }
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SmartApplication_GeneratedInjector) generatedComponent()).injectSmartApplication((SmartApplication) UnsafeCasts.unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs first, so a subclass that calls super.onCreate() finds its fields set once
    // that call returns.
    inject();
    super.onCreate();
  }
}
