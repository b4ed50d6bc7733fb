package com.calverex.smart.uispecs.component.toast;

import android.app.Activity;
import android.widget.Toast;

/** The newer screens' toast; c() shows a short text. */
public class ThingToast {
    public static void c(Activity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
