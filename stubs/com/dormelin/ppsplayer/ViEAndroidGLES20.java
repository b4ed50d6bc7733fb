package com.dormelin.ppsplayer;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/** Stand-in for the camera SDK's first-generation video view, drawn by the native side only. */
public class ViEAndroidGLES20 extends GLSurfaceView {
    public ViEAndroidGLES20(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
