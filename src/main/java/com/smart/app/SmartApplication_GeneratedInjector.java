package com.smart.app;

/** Members-injection entry point that Hilt_SmartApplication casts the component to. */
public interface SmartApplication_GeneratedInjector {
  void injectSmartApplication(SmartApplication smartApplication);
}
