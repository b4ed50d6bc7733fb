package com.dormelin.ppsplayer;

import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the camera SDK's software-decode renderer (not rebuilt here): it holds the Y, U and
 * V planes that the native side writes into, sized by {@link #update(int, int)}, and the zoom and
 * pan; it draws nothing.
 */
public class GLFrameRenderer implements GLSurfaceView.Renderer {
    public ByteBuffer y;
    public ByteBuffer u;
    public ByteBuffer v;
    private final GLProgram prog = new GLProgram();
    private int width;
    private int height;
    private int screenWidth;
    private int screenHeight;

    public void update(int w, int h) {
        if (w > 0 && h > 0 && (w != width || h != height)) {
            width = w;
            height = h;
            y = ByteBuffer.allocateDirect(w * h);
            u = ByteBuffer.allocateDirect(w * h / 4);
            v = ByteBuffer.allocateDirect(w * h / 4);
        }
    }

    public int zoom2(float scale) {
        return prog.zoom2(scale, screenWidth, screenHeight);
    }

    public int move2(float dpx, float dpy) {
        return prog.move2(dpx, dpy, screenWidth, screenHeight);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        prog.buildProgram();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (y != null) {
            prog.buildTextures(y, u, v, width, height);
            prog.drawFrame();
        }
    }
}
