package com.calverex.stencil.utils;

/** The newer screens' name for the stencil's activity helpers (startActivity(activity, intent, anim, finish)). */
public class ActivityUtils extends com.syteno.stencil.utils.ActivityUtils {
}
