package com.facebook.react.shell;

import com.facebook.react.ReactPackage;

/** Stand-in for React Native's core package (React Native does not run here). */
public class MainReactPackage implements ReactPackage {
}
