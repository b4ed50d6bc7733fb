/*
 * Plays cloud-stored camera footage through static SDK calls keyed by the fixed device string mDid
 * plus this object's identity hash. createCloudDevice must run first: it sets up the cloud module,
 * audio and the native device, and registers this object as the frame listener. Decoded video
 * frames arrive in receiveFrameYUVData and are passed to the view listener set by
 * generateCloudCameraView, while PCM audio arrives in receivePCMData and is played directly. Each
 * user action forwards to the SDK and reports success or failure as a camera event tagged with
 * mDevID.
 */
package com.tuya.smart.camera.camerasdk.cloud;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.camerasdk.TuyaCameraSDK;
import com.tuya.smart.camera.camerasdk.bean.TuyaAudioFrameInfo;
import com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.monitor.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.player.ITuyaLibLoader;
import com.tuya.smart.camera.camerasdk.util.CameraEventSender;
import com.tuya.smart.camera.camerasdk.util.Constants;
import com.syteno.stencil.app.StencilApp;

import java.nio.ByteBuffer;

public class TYCloudCamera implements ICloudCamera,IRegistorIOTCListener{

    /**
     * Default loader, used by the no-argument constructor, loads the library by name through
     * System.loadLibrary, which searches the platform's native library path.
     */
    public static final ITuyaLibLoader LOCAL_LIB_LOADER = new ITuyaLibLoader() {
        @Override
        public void loadLibrary(String libPath) throws UnsatisfiedLinkError, SecurityException {
            System.loadLibrary(libPath);
        }
    };

    private static final String TAG = TYCloudCamera.class.getName();
    /**
     * Fixed native device key shared by every instance; each SDK call also passes
     * System.identityHashCode(this) alongside it.
     */
    private String mDid = "tuya-ipc-cloud";

    /**
     * Thumbnail path of the recording in progress; set when a start succeeds and cleared by
     * stopRecordLocalMp4 in both of its branches.
     */
    private String mThumbPath;
    private String mDevID;
    /**
     * Reflects only the outcomes of start and stopRecordLocalMp4 in this object, not a state read
     * back from the SDK.
     */
    private boolean mIsRecording;
    private IRegistorIOTCListener monitorRegistorIOTCListener;

    /**
     * Timestamp of the last frame that raised a VIDEO_INFO event; starts at 0.
     */
    private long curr;
    /**
     * Set by the first PCM callback and never reset, so the sample rate of that first frame is
     * kept for the object's lifetime.
     */
    private boolean initAudioParams;

    /**
     * Loads the TYCameraSDK native library.
     *
     * @param loader loader used to load the library
     */
    public static void loadLibrariesOnce(ITuyaLibLoader loader) {
        // The class lock serializes concurrent loads; the loader is still invoked on every call,
        // once per constructed instance.
        synchronized (TYCloudCamera.class) {
            loader.loadLibrary("TYCameraSDK");
        }
    }

    public TYCloudCamera(ITuyaLibLoader loader) {
        TYCloudCamera.loadLibrariesOnce(loader);
    }

    public TYCloudCamera() {
        this(LOCAL_LIB_LOADER);
    }

    @Override
    public void generateCloudCameraView(IRegistorIOTCListener viewListener) {
        // Frames are forwarded only while this is non-null; passing null stops forwarding and the
        // VIDEO_INFO events with it.
        monitorRegistorIOTCListener = viewListener;
    }

    @Override
    public void createCloudDevice(final String cachePath, String devId) {
        this.mDevID = devId;
        // Native setup runs on the caller's thread, so createDevice has finished when this method
        // returns and later calls reach an existing device.
        TuyaCameraSDK.initCloudModule(cachePath);
        TuyaCameraSDK.audioLOG(1, 1, "");
        TuyaCameraSDK.audioInit();
        // Registers this object as the native device's listener under mDid; the return code is not
        // checked here.
        TuyaCameraSDK.createDevice(mDid, this, System.identityHashCode(this));
        // Set after createDevice on the same thread, so the device exists when this registration
        // happens.
        TuyaCameraSDK.setmIRegistorListener(this);
    }

    @Override
    public int configCloudDataTags(String dataTags) {
        // Returns the native status unchanged; 0 counts as success and any other value sends a
        // failure event with a fixed code string for this operation.
        int ret = TuyaCameraSDK.configCloudDataTags(mDid,dataTags,System.identityHashCode(this));
        if (ret == 0){
            L.d(TAG,"configCloudDataTags onSuccess");
            CameraEventSender.sendSuccessEvent(mDevID, CameraNotifyModel.ACTION.CLOUD_VIDEO, CameraNotifyModel.SUB_ACTION.CLOUD_CONFIG_DATA);
        } else {
            L.d(TAG,"configCloudDataTags onFailure");
            CameraEventSender.sendFailEvent(mDevID, CameraNotifyModel.ACTION.CLOUD_VIDEO, CameraNotifyModel.SUB_ACTION.CLOUD_CONFIG_DATA, "10020", "config cloud storage data failed");
        }
        return ret;
    }

    @Override
    public boolean isCloudRecording() {
        return mIsRecording;
    }

    @Override
    public void playCloudDataWithStartTime(long mStartTime, long mEndTime, boolean mIsReset, String mAuthInfo, String mCloudDomain, OperationCallBack mDelegate, OperationCallBack mVideoViews) {
        L.d(TAG,"playCloudDataWithStartTime --------------");
        // No status is returned here; the time range, reset flag, auth info, domain and both
        // callbacks are handed to the SDK as given.
        TuyaCameraSDK.playCloudDataWithStartTime(mDid,mStartTime,mEndTime,mIsReset,mAuthInfo,mCloudDomain,mDelegate,mVideoViews,System.identityHashCode(this));
    }

    @Override
    public int pausePlayCloudVideo() {
        // Same pattern as configCloudDataTags: 0 sends a success event, anything else a failure
        // event, and the raw code is returned.
        int ret = TuyaCameraSDK.pausePlayCloudData(mDid,System.identityHashCode(this));
        if (ret == 0){
            L.d(TAG,"pausePlayCloudVideo onSuccess");
            CameraEventSender.sendSuccessEvent(mDevID, CameraNotifyModel.ACTION.CLOUD_VIDEO, CameraNotifyModel.SUB_ACTION.PAUSE);
        } else {
            L.d(TAG,"pausePlayCloudVideo onFailure");
            CameraEventSender.sendFailEvent(mDevID, CameraNotifyModel.ACTION.CLOUD_VIDEO, CameraNotifyModel.SUB_ACTION.PAUSE, "10017", "pause to play cloud video failed");
        }
        return ret;
    }

    @Override
    public int resumePlayCloudVideo() {
        int ret = TuyaCameraSDK.resumePlayCloudData(mDid,System.identityHashCode(this));
        if (ret == 0){
            L.d(TAG,"resumePlayCloudVideo onSuccess");
            CameraEventSender.sendSuccessEvent(mDevID, CameraNotifyModel.ACTION.CLOUD_VIDEO, CameraNotifyModel.SUB_ACTION.RESUME);
        } else {
            L.d(TAG,"resumePlayCloudVideo onFailure");
            CameraEventSender.sendFailEvent(mDevID, CameraNotifyModel.ACTION.CLOUD_VIDEO, CameraNotifyModel.SUB_ACTION.RESUME, "10018", "resume to play cloud video failed");
        }
        return ret;
    }

    @Override
    public int stopPlayCloudVideo() {
        int ret = TuyaCameraSDK.stopPlayCloudData(mDid,System.identityHashCode(this));
        if (ret == 0){
            L.d(TAG,"stopPlayCloudVideo onSuccess");
            CameraEventSender.sendSuccessEvent(mDevID, CameraNotifyModel.ACTION.CLOUD_VIDEO, CameraNotifyModel.SUB_ACTION.STOP);
        } else {
            L.d(TAG,"stopPlayCloudVideo onFailure");
            CameraEventSender.sendFailEvent(mDevID, CameraNotifyModel.ACTION.CLOUD_VIDEO, CameraNotifyModel.SUB_ACTION.STOP, "10019", "stop to play cloud video failed");
        }
        return ret;
    }

    @Override
    public int getCloudMute() {
        // Reads the mute value from the SDK for mDid; no event is sent.
        return TuyaCameraSDK.getMute(mDid,System.identityHashCode(this));
    }

    @Override
    public void setCloudMute(final int mute) {
        // Asynchronous: audio output is changed only inside onSuccess, so a failed request leaves
        // playback as it was.
        TuyaCameraSDK.setMute(mDid, mute, new OperationCallBack() {
            @Override
            public void onSuccess(int sofarSessionId, int requestId, String data, Object camera) {

                L.d(TAG, "setMuteValue success");
                // Mute 0 opens playback and switches audio to the speaker; any other value closes
                // playback.
                if (mute == 0) {
                    audioOpen();
                    Constants.changeToSpeaker(StencilApp.context);

                } else {
                    audioClose();
                }
                // The event carries the requested mute value, not a value read back from the SDK.
                CameraEventSender.sendSuccessEvent(mDevID, CameraNotifyModel.ACTION.MUTE_SET, CameraNotifyModel.SUB_ACTION.SET_STATUS, mute);

            }

            @Override
            public void onFailure(int sofarSessionId, int requestId, int errCode, Object camera) {

                L.d(TAG, "setMuteValue onFailure");
                CameraEventSender.sendFailEvent(mDevID, CameraNotifyModel.ACTION.MUTE_SET, CameraNotifyModel.SUB_ACTION.SET_STATUS, "10006", "set mute failed");

            }
        }, System.identityHashCode(this));
    }

    private void audioOpen() {
        TuyaCameraSDK.audioOpenPlayback();
    }

    private void audioClose() {
        TuyaCameraSDK.audioClosePlayback();
    }

    @Override
    public int snapshot(String absolutePath) {
        // Names the file by the current time in milliseconds: absolutePath "/snaps" at 123456 ms
        // gives "/snaps/123456.png", and two snapshots in the same millisecond get the same name.
        String allPath = absolutePath + "/" + String.valueOf(System.currentTimeMillis()) + ".png";
        int ret = TuyaCameraSDK.snapshot(mDid, allPath, System.identityHashCode(this));
        if (ret == 0) {
            CameraEventSender.sendSuccessEvent(mDevID, CameraNotifyModel.ACTION.SNAP, CameraNotifyModel.SUB_ACTION.NONE, allPath);
            // Only on success is the path also passed to Constants.sendBroadCastToPhone.
            Constants.sendBroadCastToPhone(allPath, StencilApp.context);
        } else {
            CameraEventSender.sendFailEvent(mDevID, CameraNotifyModel.ACTION.SNAP, CameraNotifyModel.SUB_ACTION.NONE, "10013", "snapshot failed");
        }

        return ret;
    }

    @Override
    public int startRecordLocalMp4(final String absoluteFileFolderPath, String fileName) {
        // Both files share the base name: fileName "clip" records "clip.mp4" with thumbnail
        // "clip.jpg" in the folder.
        String thumbName = fileName + ".jpg";
        int ret = TuyaCameraSDK.startRecordLocalMp4(mDid, absoluteFileFolderPath, fileName + ".mp4", thumbName, System.identityHashCode(this)
        );
        if (ret == 0) {
            L.d(TAG, "startRecordLocalMp4 success");
            mIsRecording = true;
            // Built by plain concatenation with no separator added, so folder "/rec/" gives
            // "/rec/clip.jpg"; the stop event later reports this path.
            mThumbPath = absoluteFileFolderPath + thumbName;
            CameraEventSender.sendSuccessEvent(mDevID, CameraNotifyModel.ACTION.RECORD, CameraNotifyModel.SUB_ACTION.START);
        } else {
            L.d(TAG, "startRecordLocalMp4 failure");
            CameraEventSender.sendFailEvent(mDevID, CameraNotifyModel.ACTION.RECORD, CameraNotifyModel.SUB_ACTION.START, "10007", "record failed");
        }
        return ret;
    }

    @Override
    public int stopRecordLocalMp4() {
        // Either outcome clears the recording flag and thumbnail path, so after a failed stop this
        // object still treats the recording as ended.
        int res = TuyaCameraSDK.stopRecordLocalMp4(mDid, System.identityHashCode(this));
        if (res == 0) {
            L.d(TAG, "stopRecordLocalMp4 success");
            mIsRecording = false;
            // The success event carries the thumbnail path saved at start; it is null if no start
            // had succeeded.
            CameraEventSender.sendSuccessEvent(mDevID, CameraNotifyModel.ACTION.RECORD, CameraNotifyModel.SUB_ACTION.STOP, mThumbPath);
            mThumbPath = null;
        } else {
            L.d(TAG, "stopRecordLocalMp4 failure");
            mIsRecording = false;
            mThumbPath = null;
            CameraEventSender.sendFailEvent(mDevID, CameraNotifyModel.ACTION.RECORD, CameraNotifyModel.SUB_ACTION.STOP, "10008", "stop record failed");
        }
        return res;
    }

    @Override
    public void deinitCloudCamera() {
        // The cloud module is deinitialized first, then the device under mDid is destroyed;
        // neither return code is checked.
        TuyaCameraSDK.deinitCloudModule();
        TuyaCameraSDK.destroyCamera(mDid, System.identityHashCode(this));
    }

    private void getAudioParams(TuyaAudioFrameInfo audioFrameInfo) {
        // The second argument is a fixed 1; only the sample rate comes from the frame.
        TuyaCameraSDK.audioSetPlaybackParams(audioFrameInfo.nSampleRate, 1);
        initAudioParams = true;
    }

    @Override
    public void receiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, TuyaVideoFrameInfo frameInfo, Object camera) {
        // With no view listener set, frames are dropped and no VIDEO_INFO event is sent.
        if (monitorRegistorIOTCListener != null) {
            monitorRegistorIOTCListener.receiveFrameYUVData(sessionId, y, u, v, frameInfo, camera);
            // Sends one VIDEO_INFO event per change of timestamp: frames stamped 40, 40, 80 raise
            // events for 40 and 80 only.
            if (curr == -1L || curr != frameInfo.nTimeStamp) {
                curr = frameInfo.nTimeStamp;
                L.d(TAG, "receiveFrameYUVData timestamp " + frameInfo.nTimeStamp);
                CameraEventSender.sendSuccessEvent(mDevID, CameraNotifyModel.ACTION.CLOUD_VIDEO, CameraNotifyModel.SUB_ACTION.VIDEO_INFO, frameInfo);
            }
        }
    }

    @Override
    public void receivePCMData(int sessionid, ByteBuffer pcm, TuyaAudioFrameInfo pcmDataFormat, Object camera) {
        // The first audio callback only configures playback from its format; its samples are not
        // played.
        if (!initAudioParams) {
            getAudioParams(pcmDataFormat);
        } else {
            if (pcm != null) {
                // Copies capacity() bytes from the current position, which assumes position 0 and
                // a full limit; with fewer bytes remaining ByteBuffer.get throws
                // BufferUnderflowException, and the copy advances the buffer's position.
                int capacity = pcm.capacity();
                byte[] pcmData = new byte[capacity];
                pcm.get(pcmData, 0, capacity);
                TuyaCameraSDK.playAudioFrame(pcmData, capacity);
            }
        }
    }

    /**
     * Session status changes and MQTT messages are accepted but ignored.
     */
    @Override
    public void onSessionStatusChanged(Object arg, int sessionId, int nErrorCode) {
    }

    @Override
    public void sendMessageThroughMqtt(String skillStr, String requestId) {

    }

}
