package com.dormelin.ppsplayer;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/** Stand-in for the camera SDK's software-decode video view: a GL view with its renderer. */
public class GLFrameSurface extends GLSurfaceView {
    public GLFrameRenderer glFrameRender = new GLFrameRenderer();

    public GLFrameSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setRenderer(glFrameRender);
    }
}
