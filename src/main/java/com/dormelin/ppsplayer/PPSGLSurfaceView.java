/*
 * Renders decoded video inside a GLSurfaceView in one of two modes. In hard mode a decoder draws
 * into the SurfaceTexture and Surface created here, and PPSProgram draws that texture. In soft
 * mode, YUV planes are copied into direct buffers and GLProgram uploads them. init selects GLES 2,
 * installs the inner renderer and creates the texture and surface at once, so a decoder can be
 * handed the surface straight after construction. Buffer writes from other threads and drawing on
 * the GL thread both lock the renderer, so a frame is never drawn from half-written planes.
 */
package com.dormelin.ppsplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PPSGLSurfaceView extends GLSurfaceView {
    /**
     * Created once by getSurfaceTexture; surface wraps texture and is the object decoders draw
     * into.
     */
    public SurfaceTexture texture;
    public Surface surface;
    PPSRenderer renderer;
    public int videoWidth;
    public int videoHeight;
    /**
     * Set by the sized constructor and overwritten on the GL thread by onSurfaceChanged; the
     * renderer reads them for the soft-mode viewport and the snapshot region.
     */
    public int screenWidth, screenHeight;
    boolean playing;


    @Deprecated
    public PPSGLSurfaceView(Context context,AttributeSet attri){
        super(context,attri);
        init(context);
    }
    @Deprecated
    public PPSGLSurfaceView(Context context){
        super(context);
        init(context);
    }
    /**
     * init must run first because it creates the renderer whose program receives the screen size
     * below.
     */
    public PPSGLSurfaceView(Context context,int width,int height){
        super(context);
        init(context);
        screenWidth = width;
        screenHeight = height;
        renderer.program.screenHeight = height;
        renderer.program.screenWidth = width;
        playing = false;
    }
    private void init(Context context) {
        // GLSurfaceView requires the client version to be chosen before setRenderer is called.
        setEGLContextClientVersion(2);
        renderer = new PPSRenderer();
        setRenderer(renderer);
        playing = false;
        getSurfaceTexture();
    }
    /**
     * Later calls return the same texture and surface that the first call created.
     */
    public SurfaceTexture getSurfaceTexture(){
        if(texture == null) {
            texture = renderer.program.createSurfaceTexture();
            surface = new Surface(texture);
        }
        return texture;
    }
    /**
     * Holds two drawing paths: program for hard mode and prog for soft mode, selected by
     * decode_mode.
     */
    class PPSRenderer implements GLSurfaceView.Renderer{
        private static final String TAG ="PPSRenderer";
        private PPSProgram program = new
                PPSProgram();
        public ByteBuffer y, u, v;                // y u v数据缓存区
        private GLProgram prog = new GLProgram();
        public int videoWidth;
        public int videoHeight;
        /**
         * These are instance fields used as mode values; decode_mode starts in soft mode.
         */
        public int HARD_DECODE_MODE = 0;
        public int SOFT_DECODE_MODE = 1;
        public int decode_mode = SOFT_DECODE_MODE;
        private CameraPlayerListener cameraPlayerListener;
        boolean isTakePicture = false;
        public String filepath =null;
        private int changeVideo = 0;

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
            // Passing the current mode leaves switchmode with nothing to do, so update(1280, 720)
            // is what makes the planes exist before the first draw: 921600 Y bytes and 230400
            // bytes each for U and V, unless they already have that size.
            switchmode(decode_mode);
            update(1280, 720);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            // Screen size goes both to PPSProgram and to the outer view, whose fields soft drawing
            // and snapshot read.
            GLES20.glViewport(0, 0, width, height);
            Log.e("PPSPlayer","screenwidth:"+width+" screenheight:"+height);
            program.screenWidth = width;
            program.screenHeight = height;
            screenHeight = height;
            screenWidth = width;
        }


        @Override
        public synchronized void onDrawFrame(GL10 gl) {
            if(decode_mode == HARD_DECODE_MODE){
                // A non-positive program handle means hard mode has no usable program, so it is
                // rebuilt before drawing.
                if (program.program<=0) {
                    program.glDeleteProgram();
                    program.initTexture();
                }
                program.draw();
                // The snapshot runs right after draw, so it reads back the frame just rendered.
                snapshot(gl);
            }else if(decode_mode == SOFT_DECODE_MODE){
                // After a (re)build the planes are filled with black: Y 0 and U/V -128, which is
                // 128 unsigned, the neutral chroma value. For 640x480 this is 307200 Y bytes and
                // 76800 bytes each for U and V.
                if (!prog.isProgramBuilt()) {
                    prog.buildProgram();
                    final int yarraySize = videoWidth * videoHeight;
                    final int uvarraySize = yarraySize / 4;
                    byte[] __y = new byte[yarraySize];
                    byte[] __u = new byte[uvarraySize];
                    byte[] __v = new byte[uvarraySize];
                    for(int i = 0; i<uvarraySize;i++){
                        __u[i] = -128;
                        __v[i]= -128;
                    }
                    for(int i = 0; i<yarraySize;i++){
                        __y[i] = 0;
                    }
                    update(__y, __u, __v);
                }
                if (y != null) {
                    // Positions are reset because put leaves them at the end of the data, and the
                    // upload must read from the start.
                    try {
                        ((Buffer) y).position(0);
                        ((Buffer) u).position(0);
                        ((Buffer) v).position(0);
                        if (y.array().length !=0 && u.array().length!=0 && v.array().length!=0) {
                            prog.buildTextures(y, u, v, videoWidth, videoHeight);
                            gl.glViewport(0,0,screenWidth,screenHeight);
                            prog.drawFrame();
                        }
                    }catch (IndexOutOfBoundsException e){

                    }
                }
            }
        }
        /**
         * Fills the planes with black only once a video size is known; update(byte[]) writes them
         * only in soft mode.
         */
        public void clearblack(){
            GLES20.glClearColor(0f,0f,0f,1.0f);
            if(videoHeight>0 && videoWidth>0) {
                final int yarraySize = videoWidth * videoHeight;
                final int uvarraySize = yarraySize / 4;
                synchronized (PPSRenderer.this) {
                    byte[] __y = new byte[yarraySize];
                    byte[] __u = new byte[uvarraySize];
                    byte[] __v = new byte[uvarraySize];
                    for (int i = 0; i < uvarraySize; i++) {
                        __u[i] = -128;
                        __v[i] = -128;
                    }
                    for (int i = 0; i < yarraySize; i++) {
                        __y[i] = 0;
                    }
                    update(__y, __u, __v);
                }
            }
        }
        /**
         * Runs on the GL thread after draw, in hard mode only. If compress returns false, the flag
         * is cleared and the failure is reported through PPFailureError. A thrown IOException
         * clears the flag and is reported through PPFailureError.
         */
        void snapshot(GL10 gl){
            if(isTakePicture&&decode_mode == HARD_DECODE_MODE){
                // Reads the whole current screen area from the GL surface into a bitmap.
                Bitmap bmp = program.createBitmapFromGLSurface( 0, 0, screenWidth, screenHeight,gl);
                File file = new File(filepath);
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    if (bmp.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                        out.flush();
                        out.close();
                        cameraPlayerListener.PPSuccessHandler(filepath);
                        isTakePicture = false;
                    }else{
                        cameraPlayerListener.PPFailureError("snapshot failed");
                        isTakePicture = false;
                    }
                }
                catch (FileNotFoundException e) {
                    e.printStackTrace();
                    cameraPlayerListener.PPFailureError(e.toString());
                    isTakePicture = false;
                }
                catch (IOException e) {
                    e.printStackTrace();
                    cameraPlayerListener.PPFailureError(e.toString());
                    isTakePicture  = false;
                }
                finally {
                    if (out != null) {
                        try {
                            // Runs on success as well; closing a FileOutputStream a second time
                            // has no further effect.
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                }

            }
        }
        /**
         * Both programs are deleted on every switch. Hard mode re-inits its texture at once, while
         * soft mode relies on onDrawFrame rebuilding prog when isProgramBuilt reports false. The
         * GL calls need the GL thread.
         */
        public synchronized void switchmode(int mode){
            if(mode!=decode_mode){
                if(mode == HARD_DECODE_MODE){
                    decode_mode = HARD_DECODE_MODE;
                    prog.glDeleteProgram();
                    program.glDeleteProgram();
                    program.initTexture();
                }else if(mode == SOFT_DECODE_MODE){
                    decode_mode = SOFT_DECODE_MODE;
                    program.glDeleteProgram();
                    prog.glDeleteProgram();
                }

            }
        }
        /**
         * Only records the request; the capture happens on a later hard-mode draw, so in soft mode
         * the flag stays set and nothing is written.
         */
        void takephoto(String path,CameraPlayerListener PlayerListener){
            filepath = path;
            isTakePicture = true;
            cameraPlayerListener = PlayerListener;
        }
        void release(){
            program.release();
            prog.glDeleteProgram();
        }
        /**
         * Forwards to the program of the current mode and returns its result; move3 below works
         * the same way.
         */
        public synchronized int zoom3(float scale,float surfacewidth,float surfaceheight){
            return decode_mode == HARD_DECODE_MODE?program.zoom3(scale,surfacewidth,surfaceheight):prog.zoom2(scale,surfacewidth,surfaceheight);
        }
        public synchronized int move3(float dpx,float dpy,float surfacewidth,float surfaceheight){
            return  decode_mode == HARD_DECODE_MODE?program.move3(dpx,dpy,surfacewidth,surfaceheight):prog.move2(dpx,dpy,surfacewidth,surfaceheight);
        }
        public synchronized void update(int w, int h) {
            // Non-positive sizes are ignored and keep the current buffers.
            if (w > 0 && h > 0) {
                // The buffers are reallocated when either dimension differs from the current
                // values, or when they are missing or sized for another resolution.
                if (w != videoWidth || h != videoHeight || y == null || y.capacity() != w * h) {
                    this.videoWidth = w;
                    this.videoHeight = h;
                    // U and V are a quarter of Y, as in 4:2:0. For 1920x1080: Y 2073600 bytes and
                    // U/V 518400 bytes each. Odd dimensions are truncated by the integer division.
                    final int yarraySize = w * h;
                    final int uvarraySize = yarraySize / 4;
                    // This lock is re-entrant, since the synchronized method already holds the
                    // same monitor.
                    synchronized (PPSRenderer.this) {
                        y = null;
                        u = null;
                        v = null;
                        y = ByteBuffer.allocateDirect(yarraySize);
                        u = ByteBuffer.allocateDirect(uvarraySize);
                        v = ByteBuffer.allocateDirect(uvarraySize);
                        byte[] __y = new byte[yarraySize];
                        byte[] __u = new byte[uvarraySize];
                        byte[] __v = new byte[uvarraySize];
                        for(int i = 0; i<uvarraySize;i++){
                            __u[i] = -128;
                            __v[i]= -128;
                        }
                        for(int i = 0; i<yarraySize;i++){
                            __y[i] = 0;
                        }
                        // In hard mode this call writes nothing, so the new buffers stay at the
                        // zeros allocateDirect gives them.
                        update(__y, __u, __v);
                    }
                }
            }
        }

        /**
         * Requires update(int, int) to have allocated the planes first. clear resets position and
         * limit, then put throws BufferOverflowException if an array is longer than its buffer,
         * for example a 1920x1080 frame written into 1280x720 planes.
         */
        public void update(byte[] ydata, byte[] udata, byte[] vdata) {
            if(decode_mode == SOFT_DECODE_MODE){
                synchronized (PPSRenderer.this) {
                    ((Buffer) y).clear();
                    ((Buffer) u).clear();
                    ((Buffer) v).clear();
                    y.put(ydata, 0, ydata.length);
                    u.put(udata, 0, udata.length);
                    v.put(vdata, 0, vdata.length);
                }
            }
        }
    }
    /**
     * Sets both the view's copy and the renderer's copy; a later renderer update(w, h) changes
     * only the renderer's copy.
     */
    void setVideoWidth(int width){
        videoWidth = width;
        renderer.videoWidth = width;
    }
    void setVideoHeight(int height){
        videoHeight = height;
        renderer.videoHeight = height;
    }
    /**
     * After this the renderer is null: clearblack checks for that, but takephoto and the zoom and
     * move calls in PPSMediaCodec need a live renderer.
     */
    void stopRendering(){
        renderer.release();
        renderer = null;
    }

    void takephoto(String path, CameraPlayerListener cameraPlayerListener){
        renderer.takephoto(path,cameraPlayerListener);
    }
    public PPSRenderer getGLFrameRenderer() {
        return renderer;
    }
    public void clearblack(){
        if(renderer != null){
            renderer.clearblack();
        }
    }
}
