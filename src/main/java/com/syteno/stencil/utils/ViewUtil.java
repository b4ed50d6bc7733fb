package com.syteno.stencil.utils;

import android.os.SystemClock;
import android.view.View;

/** View helpers. */
public class ViewUtil {
    private static final long REPEAT_INTERVAL_MS = 500;

    /** Taps on the view within half a second of the last one it took are ignored. */
    public static void preventRepeatedClick(View view, final View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            private long last;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (last != 0 && now - last < REPEAT_INTERVAL_MS) {
                    return;
                }
                last = now;
                listener.onClick(v);
            }
        });
    }
}
