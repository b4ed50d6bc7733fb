package com.dormelin.ppsplayer;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the camera SDK's hardware-decode program (a renderer, not rebuilt here): it owns
 * the SurfaceTexture that the decoder draws into, keeps the zoom and pan, and draws nothing.
 */
public class PPSProgram {
    public int program;
    public int screenWidth;
    public int screenHeight;
    private final GLProgram view = new GLProgram();
    private SurfaceTexture surfaceTexture;

    public SurfaceTexture createSurfaceTexture() {
        surfaceTexture = new SurfaceTexture(0);
        return surfaceTexture;
    }

    public void initTexture() {
        program = 1;
    }

    public void draw() {
    }

    public void glDeleteProgram() {
        program = 0;
    }

    public void release() {
        glDeleteProgram();
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
    }

    /** The picture as the screen shows it: blank here, as nothing is drawn. */
    public Bitmap createBitmapFromGLSurface(int x, int y, int w, int h, GL10 gl) {
        return Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
    }

    public int zoom3(float scale, float surfacewidth, float surfaceheight) {
        return view.zoom2(scale, surfacewidth, surfaceheight);
    }

    public int move3(float dpx, float dpy, float surfacewidth, float surfaceheight) {
        return view.move2(dpx, dpy, surfacewidth, surfaceheight);
    }
}
