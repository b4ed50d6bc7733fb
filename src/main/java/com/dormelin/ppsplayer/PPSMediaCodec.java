/*
 * Feeds H.264 or HEVC data to decoders that output into the Surface of a PPSGLSurfaceView. Set-up
 * order matters: setGLsurfaceView first, because setwidth and setheight forward to the view, then
 * setFormat, then startStream2. After that the caller writes compressed data into the public
 * buffer and passes its length to update. Each playing flag records whether a decoder was started,
 * and stop, input and update calls do nothing while it is false. The static probes search the
 * platform codec list for a decoder by name.
 */
package com.dormelin.ppsplayer;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import java.io.File;
import java.nio.ByteBuffer;

public class PPSMediaCodec {
    private static final String TAG="PPSMediacodec";
    private int mheight;
    private int mwidth;
    private int mformat;
    private boolean mpause;
    private PPSGLSurfaceView glSurfaceView = null;
    PPSFileDecoderThread filedecoder = null;
    PPSStreamDecoderCore streamdecoder = null;
    boolean fileplayingFlag = false;
    boolean streamplayingFlag = false;
    private String filePath = null;
    /**
     * Staging area shared with the caller; update hands it to the decoder with the given length,
     * so one unit of data cannot exceed 1048576 bytes.
     */
    public ByteBuffer buffer = ByteBuffer.allocateDirect(1*1024*1024);
    /**
     * Returns 1 at the first non-encoder whose name contains "avc" (case-sensitive) and logs it;
     * otherwise returns 0.
     */
    public static int IsSupportH264(){
        for(int i=0; i<MediaCodecList.getCodecCount();i++){
            MediaCodecInfo media = MediaCodecList.getCodecInfoAt(i);
            int ret= media.getName().indexOf("avc");
            boolean isEnc = media.isEncoder();
            if(ret!=-1&& !isEnc){
                Log.e(TAG,"codecName:"+ media.getName()+"\tisEncoder:"+isEnc);
                return 1;
            }
        }
        return 0;
    }
    /**
     * Same search as IsSupportH264, for names containing "hevc".
     */
    public static int IsSupportHEVC(){
        for(int i=0; i<MediaCodecList.getCodecCount();i++){
            MediaCodecInfo media = MediaCodecList.getCodecInfoAt(i);
            int ret= media.getName().indexOf("hevc");
            boolean isEnc = media.isEncoder();
            if(ret!=-1&& !isEnc){
                Log.e(TAG,"codecName:"+ media.getName()+"\tisEncoder:"+isEnc);
                return 1;
            }
        }
        return 0;
    }
    @Deprecated
    public void setPath(String path){
        this.filePath = path;
    }
    @Deprecated
    public void startfile(){
        // Requires a path and a view; any running file decoder is stopped and replaced, and the
        // flag is set without checking that playback started.
        if(this.filePath != null) {
            if(glSurfaceView != null) {
                if (filedecoder != null) {
                    filedecoder.stopPlaying();
                    filedecoder = null;
                }
                File videoFile = new File(this.filePath);   // the video file
                filedecoder = new PPSFileDecoderThread(videoFile, glSurfaceView.surface);
                filedecoder.startPlaying();
                fileplayingFlag = true;
            }
        }
    }
    @Deprecated
    public void startStream(){
        // Any existing decoder is stopped and replaced; the playing flag is copied from the
        // decoder's isPlaying after doDecode.
        if(glSurfaceView != null && mwidth>0 && mheight>0){
            if(streamdecoder != null){
                streamdecoder.stop();
                streamdecoder = null;
            }
            streamdecoder = new PPSStreamDecoderCore(glSurfaceView.surface);
            streamdecoder.setheight(mheight);
            streamdecoder.setwidth(mwidth);
            streamdecoder.createCodec(mformat);
            streamdecoder.doDecode();
            streamplayingFlag = streamdecoder.isPlaying;
        }
    }
    @Deprecated
    public void stopStream(){
        // Stops the decoder but keeps it and the flag, so inputVideoData still forwards to it.
        if(streamplayingFlag == true){
            streamdecoder.stop();
        }
    }
    @Deprecated
    public void destoryStream(){
        // Besides dropping the decoder, this releases the view's renderer, so zoom3 and move3
        // cannot be used afterwards; destoryfile does the same for file playback.
        if(streamplayingFlag == true){
            if(streamdecoder!=null){
                streamdecoder.stop();
                streamdecoder = null;
            }
            streamplayingFlag = false;
            if(glSurfaceView.renderer != null){
                glSurfaceView.stopRendering();
            }
        }
    }
    @Deprecated
    public void inputVideoData(byte[] data){
        if(streamplayingFlag == true){
            streamdecoder.inputVideoData(data);
        }
    }
    @Deprecated
    public boolean isfilePlayingfile(){
        return fileplayingFlag;
    }
    @Deprecated
    public void stopfile(){
        if (isfilePlayingfile()){
            filedecoder.stopPlaying();
        }
    }
    @Deprecated
    public void destoryfile(){
        if (isfilePlayingfile()){
            if(filedecoder!=null) {
                filedecoder.stopPlaying();
                filedecoder = null;
            }
            fileplayingFlag = false;
            if(glSurfaceView.renderer!=null) {
                glSurfaceView.stopRendering();
            }
        }
    }
    /**
     * glSurfaceView must already be set, since the value is forwarded to it.
     */
    public void setwidth(int width){
        this.mwidth = width;
        glSurfaceView.setVideoWidth(this.mwidth);
    }
    public void setheight(int height){
        this.mheight = height;
        glSurfaceView.setVideoHeight(this.mheight);
    }
    public void setFormat(int format){
        mformat = format;
    }
    public void setGLsurfaceView(PPSGLSurfaceView surfaceview){
        this.glSurfaceView = surfaceview;
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public synchronized void startStream2(){
        try {
            if(glSurfaceView != null && mwidth>0 && mheight>0){
                if(streamdecoder != null){
                    streamdecoder.stop2();
                    streamdecoder = null;
                }
                streamdecoder = new PPSStreamDecoderCore(glSurfaceView.surface);
                streamdecoder.setheight(mheight);
                streamdecoder.setwidth(mwidth);
                streamdecoder.createCodec2(mformat);
                // createCodec2 leaves the input buffers unset when the codec could not be made.
                streamplayingFlag = streamdecoder.minputBuffers != null;
                streamdecoder.isPlaying = streamplayingFlag;
            }
        }catch (IllegalArgumentException e){
            streamplayingFlag = false;
            Log.e(TAG,"startStream2 failed", e);
        }catch (Exception e){
            streamplayingFlag = false;
            Log.e(TAG,"startStream2 failed", e);
        }

    }
    public synchronized void stopstream2(){
        if(streamplayingFlag == true){
            // The decoder reference is kept; the next startStream2 calls stop2 on it again before
            // replacing it.
            streamdecoder.stop2();
            streamplayingFlag = false;
        }
    }
    public synchronized void update(int len){
        // While not playing, the data in buffer is discarded.
        if(streamplayingFlag){
            streamdecoder.update(buffer,len);
        }
    }
    /**
     * Goes through the view's renderer, which must still exist.
     */
    public int zoom3(float scale,float surfacewidth,float surfaceheight){
        return glSurfaceView.renderer.zoom3(scale,surfacewidth,surfaceheight);
    }
    public int move3(float dpx,float dpy,float surfacewidth,float surfaceheight){
        return glSurfaceView.renderer.move3(dpx,dpy,surfacewidth,surfaceheight);
    }


}
