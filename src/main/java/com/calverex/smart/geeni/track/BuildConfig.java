package com.calverex.smart.geeni.track;

public final class BuildConfig {
}
