package com.calverex.smart.googlehomeflipauth;

public final class BuildConfig {
}
