/*
 * Imitates the camera SDK's native player with a clock per device (keyed "did#key") that ticks
 * once a second on the main looper, so no media is fetched, decoded or played: each tick only
 * reports the frame's time stamp and progress through the timeline.
 */
package com.tuya.smart.camera.camerasdk;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.CameraCloud;
import com.tuya.smart.camera.camerasdk.bean.TuyaAudioFrameInfo;
import com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.monitor.IRegistorIOTCListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the camera SDK's native cloud player (libTYCameraSDK), a device-side service. Each
 * device made by createDevice (did + key) plays a timeline on a one-second clock on the main
 * looper: cloud storage plays the segments configured with configCloudDataTags, a video message
 * plays the length the cloud holds for its URL. Every tick hands a frame (and, unmuted, a sound
 * frame) to the registered listener. It pauses, resumes, stops, mutes, writes a PNG snapshot of
 * the current frame and records the frames it plays. 0 means done, -1 that the call does not fit.
 */
public final class TuyaCameraSDK {
    private static final int ERROR = -1;
    private static final int SESSION_ID = 1;
    private static final int SAMPLE_RATE = 8000;

    private static final Handler CLOCK = new Handler(Looper.getMainLooper());
    private static final Map<String, Player> DEVICES = new HashMap<>();
    private static IRegistorIOTCListener listener;
    private static String cachePath;

    private TuyaCameraSDK() {
    }

    /** One created device and what it plays. */
    private static final class Player implements Runnable {
        final Object camera;
        JSONArray segments = new JSONArray();
        long position;
        long end;
        boolean playing;
        boolean paused;
        int mute = 1;
        OperationCallBack finished;
        File recordFile;
        File thumbFile;
        StringBuilder recorded;

        Player(Object camera) {
            this.camera = camera;
        }

        void start(long from, long to, OperationCallBack finishedCallBack) {
            CLOCK.removeCallbacks(this);
            position = from;
            end = to;
            finished = finishedCallBack;
            playing = true;
            paused = false;
            CLOCK.post(this);
        }

        @Override
        public void run() {
            if (!playing || paused) {
                return;
            }
            if (position >= end) {
                playing = false;
                if (finished != null) {
                    finished.onSuccess(SESSION_ID, 0, "finished", camera);
                }
                return;
            }
            TuyaVideoFrameInfo frame = new TuyaVideoFrameInfo();
            frame.nTimeStamp = position * 1000;
            frame.nProgress = (int) (position - segmentsStart());
            if (recorded != null) {
                recorded.append(frame.nTimeStamp).append('\n');
            }
            if (listener != null) {
                // Each plane handed over is a single zero byte, whereas the native SDK delivers
                // the decoded YUV pixels of the frame.
                listener.receiveFrameYUVData(SESSION_ID, ByteBuffer.allocate(1), ByteBuffer.allocate(1), ByteBuffer.allocate(1), frame, camera);
                if (mute == 0) {
                    TuyaAudioFrameInfo audio = new TuyaAudioFrameInfo();
                    audio.nSampleRate = SAMPLE_RATE;
                    // The sound frame is silence: 8000 / 50 = 160 zero bytes, not decoded audio.
                    listener.receivePCMData(SESSION_ID, ByteBuffer.allocate(SAMPLE_RATE / 50), audio, camera);
                }
            }
            position = next(position + 1);
            CLOCK.postDelayed(this, 1000);
        }

        long segmentsStart() {
            return segments.isEmpty() ? 0 : segments.getJSONObject(0).getLongValue("startTime");
        }

        /** The time itself when a segment holds it, else the start of the next segment, else the end. */
        long next(long time) {
            if (segments.isEmpty()) {
                return time;
            }
            for (int i = 0; i < segments.size(); i++) {
                JSONObject segment = segments.getJSONObject(i);
                if (time < segment.getLongValue("startTime")) {
                    return segment.getLongValue("startTime");
                }
                if (time < segment.getLongValue("endTime")) {
                    return time;
                }
            }
            return Math.max(time, end);
        }

        boolean holds(long time) {
            for (int i = 0; i < segments.size(); i++) {
                JSONObject segment = segments.getJSONObject(i);
                if (time >= segment.getLongValue("startTime") && time < segment.getLongValue("endTime")) {
                    return true;
                }
            }
            return false;
        }
    }

    private static synchronized Player player(String did, int key) {
        return DEVICES.get(did + "#" + key);
    }

    public static synchronized int initCloudModule(String path) {
        cachePath = path;
        return 0;
    }

    public static synchronized int deinitCloudModule() {
        cachePath = null;
        return 0;
    }

    /**
     * The audio calls here only return 0, or check their arguments, as playAudioFrame does; no
     * sound reaches the device.
     */
    public static int audioLOG(int level, int output, String path) {
        return 0;
    }

    public static int audioInit() {
        return 0;
    }

    public static int audioSetPlaybackParams(int sampleRate, int channels) {
        return sampleRate > 0 && channels > 0 ? 0 : ERROR;
    }

    public static int audioOpenPlayback() {
        return 0;
    }

    public static int audioClosePlayback() {
        return 0;
    }

    public static int playAudioFrame(byte[] pcm, int length) {
        return pcm != null && length <= pcm.length ? 0 : ERROR;
    }

    public static synchronized int createDevice(String did, Object camera, int key) {
        if (cachePath == null) {
            return ERROR;
        }
        DEVICES.put(did + "#" + key, new Player(camera));
        return 0;
    }

    public static synchronized int destroyCamera(String did, int key) {
        Player player = DEVICES.remove(did + "#" + key);
        if (player == null) {
            return ERROR;
        }
        player.playing = false;
        CLOCK.removeCallbacks(player);
        return 0;
    }

    public static synchronized void setmIRegistorListener(IRegistorIOTCListener registorListener) {
        listener = registorListener;
    }

    /** The timeline to play: the cloud's JSON array of {startTime, endTime} segments (seconds). */
    public static int configCloudDataTags(String did, String dataTags, int key) {
        Player player = player(did, key);
        if (player == null) {
            return ERROR;
        }
        try {
            JSONArray segments = JSON.parseArray(dataTags);
            if (segments == null || segments.isEmpty()) {
                return ERROR;
            }
            player.segments = segments;
            return 0;
        } catch (RuntimeException e) {
            return ERROR;
        }
    }

    public static int playCloudDataWithStartTime(String did, long startTime, long endTime, boolean isReset, String authInfo,
                                                 String cloudDomain, OperationCallBack callBack, OperationCallBack finishedCallBack, int key) {
        Player player = player(did, key);
        if (player == null || !player.holds(startTime) || !CameraCloud.isAuthority(authInfo)) {
            callBack.onFailure(SESSION_ID, 0, ERROR, player == null ? null : player.camera);
            return ERROR;
        }
        player.start(startTime, endTime, finishedCallBack);
        callBack.onSuccess(SESSION_ID, 0, "playing from " + startTime, player.camera);
        return 0;
    }

    public static int pausePlayCloudData(String did, int key) {
        return pause(player(did, key));
    }

    public static int resumePlayCloudData(String did, int key) {
        return resume(player(did, key));
    }

    public static int stopPlayCloudData(String did, int key) {
        return stop(player(did, key));
    }

    /** Plays a video message from startTime (seconds into it), as long as the cloud holds it for. */
    public static int playVideoMessage(String did, String videoUrl, int startTime, String encryptKey,
                                       OperationCallBack callBack, OperationCallBack finishedCallBack, int key) {
        Player player = player(did, key);
        int length = CameraCloud.mediaLength(videoUrl, encryptKey);
        if (player == null || length < 0 || startTime < 0 || startTime >= length) {
            if (callBack != null) {
                callBack.onFailure(SESSION_ID, 0, ERROR, player == null ? null : player.camera);
            }
            return ERROR;
        }
        player.segments = new JSONArray();
        player.start(startTime, length, finishedCallBack);
        if (callBack != null) {
            callBack.onSuccess(SESSION_ID, 0, videoUrl, player.camera);
        }
        return 0;
    }

    public static int pauseVideoMessage(String did, int key) {
        return pause(player(did, key));
    }

    public static int resumeVideoMessage(String did, int key) {
        return resume(player(did, key));
    }

    public static int stopVideoMessage(String did, int key) {
        return stop(player(did, key));
    }

    private static int pause(Player player) {
        if (player == null || !player.playing || player.paused) {
            return ERROR;
        }
        player.paused = true;
        CLOCK.removeCallbacks(player);
        return 0;
    }

    private static int resume(Player player) {
        if (player == null || !player.playing || !player.paused) {
            return ERROR;
        }
        player.paused = false;
        CLOCK.post(player);
        return 0;
    }

    private static int stop(Player player) {
        if (player == null || !player.playing) {
            return ERROR;
        }
        player.playing = false;
        CLOCK.removeCallbacks(player);
        return 0;
    }

    public static int getMute(String did, int key) {
        Player player = player(did, key);
        return player == null ? ERROR : player.mute;
    }

    public static void setMute(String did, int mute, OperationCallBack callBack, int key) {
        Player player = player(did, key);
        if (player == null || (mute != 0 && mute != 1)) {
            callBack.onFailure(SESSION_ID, 0, ERROR, player == null ? null : player.camera);
            return;
        }
        player.mute = mute;
        callBack.onSuccess(SESSION_ID, 0, String.valueOf(mute), player.camera);
    }

    /** Writes the frame at the play position to a PNG file. */
    public static int snapshot(String did, String path, int key) {
        Player player = player(did, key);
        if (player == null || !player.playing) {
            return ERROR;
        }
        // The snapshot is a 16 by 9 image of one colour whose red part is the position modulo 256
        // (position 300 gives red 44), not a picture from the stream.
        Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb((int) (player.position % 256), 64, 128));
        return write(frame, Bitmap.CompressFormat.PNG, new File(path));
    }

    public static int startRecordLocalMp4(String did, String folder, String fileName, String thumbName, int key) {
        Player player = player(did, key);
        if (player == null || !player.playing || player.recorded != null) {
            return ERROR;
        }
        player.recordFile = new File(folder, fileName);
        player.thumbFile = new File(folder, thumbName);
        player.recorded = new StringBuilder();
        return 0;
    }

    /** Writes the frames recorded since the start (their time stamps) and a thumbnail. */
    public static int stopRecordLocalMp4(String did, int key) {
        Player player = player(did, key);
        if (player == null || player.recorded == null) {
            return ERROR;
        }
        String frames = player.recorded.toString();
        player.recorded = null;
        // The recording is a text file of the time stamps played since recording started, one per
        // line, not an MP4 video, and the thumbnail is a plain grey 16 by 9 JPEG.
        try (OutputStream out = new FileOutputStream(player.recordFile)) {
            out.write(frames.getBytes("UTF-8"));
        } catch (IOException e) {
            return ERROR;
        }
        Bitmap thumb = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        thumb.eraseColor(Color.GRAY);
        return write(thumb, Bitmap.CompressFormat.JPEG, player.thumbFile);
    }

    private static int write(Bitmap bitmap, Bitmap.CompressFormat format, File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return ERROR;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out) ? 0 : ERROR;
        } catch (IOException e) {
            return ERROR;
        }
    }
}
