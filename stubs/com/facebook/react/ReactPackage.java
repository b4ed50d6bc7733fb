package com.facebook.react;

/**
 * Stand-in for React Native's package of native modules (React Native is not served in a version
 * that runs here): the panel host only collects them.
 */
public interface ReactPackage {
}
