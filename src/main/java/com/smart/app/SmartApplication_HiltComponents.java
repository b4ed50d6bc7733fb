package com.smart.app;

import dagger.Component;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import javax.inject.Singleton;

/**
 * The singleton component that Hilt_SmartApplication builds. dagger-compiler (plain Dagger, no Hilt
 * processor) generates DaggerSmartApplication_HiltComponents_SingletonC from it.
 */
public final class SmartApplication_HiltComponents {
  private SmartApplication_HiltComponents() {}

  @Singleton
  @Component(modules = ApplicationContextModule.class)
  public interface SingletonC extends SmartApplication_GeneratedInjector {}
}
