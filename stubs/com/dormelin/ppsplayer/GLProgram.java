package com.dormelin.ppsplayer;

import java.nio.ByteBuffer;

/**
 * Stand-in for the camera SDK's YUV shader program (a renderer, not rebuilt here): it keeps the
 * built flag, the last frame's size and the zoom and pan that the views ask for, and draws nothing.
 */
public class GLProgram {
    private boolean built;
    private float scale = 1f;
    private float offsetX;
    private float offsetY;
    int frameWidth;
    int frameHeight;

    public boolean isProgramBuilt() {
        return built;
    }

    public void buildProgram() {
        built = true;
    }

    public void buildTextures(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {
        frameWidth = width;
        frameHeight = height;
    }

    public void drawFrame() {
    }

    public void glDeleteProgram() {
        built = false;
    }

    /** Zoom between 1x and 4x; 1 when the scale changed, else 0. */
    public int zoom2(float scale, float surfacewidth, float surfaceheight) {
        float next = Math.max(1f, Math.min(4f, this.scale * scale));
        if (next == this.scale) {
            return 0;
        }
        this.scale = next;
        return move2(0, 0, surfacewidth, surfaceheight) >= 0 ? 1 : 0;
    }

    /** Pan by a distance in pixels, kept inside the zoomed picture; 1 when it moved, else 0. */
    public int move2(float dpx, float dpy, float surfacewidth, float surfaceheight) {
        float maxX = surfacewidth * (scale - 1) / 2;
        float maxY = surfaceheight * (scale - 1) / 2;
        float x = Math.max(-maxX, Math.min(maxX, offsetX + dpx));
        float y = Math.max(-maxY, Math.min(maxY, offsetY + dpy));
        boolean moved = x != offsetX || y != offsetY;
        offsetX = x;
        offsetY = y;
        return moved ? 1 : 0;
    }
}
