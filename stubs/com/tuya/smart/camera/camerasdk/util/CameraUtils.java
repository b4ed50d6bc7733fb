package com.tuya.smart.camera.camerasdk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Stand-in for the camera SDK's date helper. */
public class CameraUtils {
    public static final String FORMAT_SHORT = "yyyy-MM-dd";

    /** The date the text gives in the pattern, or null when it does not match. */
    public static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }
}
