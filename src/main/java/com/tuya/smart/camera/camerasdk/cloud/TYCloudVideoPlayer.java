/*
 * Plays a single cloud video message by URL through static SDK calls under the fixed device key
 * mDid. createCloudDevice starts device setup on a pool thread and reports the native result as a
 * DEVICE_CREATE event, so setup may still be running when it returns. Decoded frames go to the
 * view listener and PCM audio is played directly, handled the same way as in TYCloudCamera. Pause,
 * resume and stop report to the given callback synchronously with fixed session and request ids,
 * while mute changes report through camera events tagged with mDevID.
 */
package com.tuya.smart.camera.camerasdk.cloud;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.camerasdk.TuyaCameraSDK;
import com.tuya.smart.camera.camerasdk.UPThreadPoolManager;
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

public class TYCloudVideoPlayer implements ICloudVideo,IRegistorIOTCListener{

    public static final ITuyaLibLoader LOCAL_LIB_LOADER = new ITuyaLibLoader() {
        @Override
        public void loadLibrary(String libPath) throws UnsatisfiedLinkError, SecurityException {
            System.loadLibrary(libPath);
        }
    };

    /**
     * Fixed ids handed to the caller's OperationCallBack so one callback can tell pause, resume
     * and stop results apart.
     */
    private static final int SESSION_ID = 1;
    private static final int REQUEST_PAUSE = 10001;
    private static final int REQUEST_RESUME = 10002;
    private static final int REQUEST_STOP = 10003;
    private static final String TAG = TYCloudVideoPlayer.class.getName();
    /**
     * Fixed device key, different from the one TYCloudCamera uses.
     */
    private String mDid = "tuya-ipc-cloud-message";
    private IRegistorIOTCListener monitorRegistorIOTCListener;
    private long curr;
    private boolean initAudioParams;
    private String mDevID;

    public static void loadLibrariesOnce(ITuyaLibLoader loader) {
        synchronized (TYCloudVideoPlayer.class) {
            loader.loadLibrary("TYCameraSDK");
        }
    }

    public TYCloudVideoPlayer(ITuyaLibLoader loader) {
        TYCloudVideoPlayer.loadLibrariesOnce(loader);
    }

    public TYCloudVideoPlayer() {
        this(LOCAL_LIB_LOADER);
    }

    @Override
    public void playVideo(String videoUrl, int startTime, String encryptKey, OperationCallBack callBack, OperationCallBack playFinishedCallBack) {
        // The native return code is neither returned nor passed to callBack; both callbacks are
        // handed to the SDK with the URL, start time and key.
        int ret = TuyaCameraSDK.playVideoMessage(mDid,videoUrl,startTime,encryptKey,callBack,playFinishedCallBack,System.identityHashCode(this));
        L.e(TAG,"playVideo--ret:" + ret);
    }

    @Override
    public void pauseVideo(OperationCallBack callBack) {
        int ret = TuyaCameraSDK.pauseVideoMessage(mDid,System.identityHashCode(this));
        L.e("TYCloudVideoPlayer--","pauseVideo:" + ret);
        // The callback runs on the calling thread before this method returns, with a non-zero
        // native code passed as errCode; callBack is used without a null check.
        if(ret == 0) callBack.onSuccess(SESSION_ID,REQUEST_PAUSE,"SUCCESS",this);
        else callBack.onFailure(SESSION_ID,REQUEST_PAUSE,ret,this);
    }

    @Override
    public void resumeVideo(OperationCallBack callBack) {
        int ret = TuyaCameraSDK.resumeVideoMessage(mDid,System.identityHashCode(this));
        L.e("TYCloudVideoPlayer--","resumeVideo:" + ret);
        // Same pattern as pauseVideo, tagged REQUEST_RESUME.
        if(ret == 0) callBack.onSuccess(SESSION_ID,REQUEST_RESUME,"SUCCESS",this);
        else callBack.onFailure(SESSION_ID,REQUEST_RESUME,ret,this);
    }

    @Override
    public void stopVideo(OperationCallBack callBack) {
        int ret = TuyaCameraSDK.stopVideoMessage(mDid,System.identityHashCode(this));
        L.e("TYCloudVideoPlayer--","stopVideo:" + ret);
        if(ret == 0) callBack.onSuccess(SESSION_ID,REQUEST_STOP,"SUCCESS",this);
        else callBack.onFailure(SESSION_ID,REQUEST_STOP,ret,this);
    }

    @Override
    public void deinitCloudVideo() {
        // Both teardown return codes stay inside this method; the caller gets no result.
        int deInit = TuyaCameraSDK.deinitCloudModule();
        int des = TuyaCameraSDK.destroyCamera(mDid,System.identityHashCode(this));
        L.e("TYCloudVideoPlayer--","deInit:" + deInit + "\t onDestroy:" + des);
    }

    @Override
    public int getCloudVideoMute() {
        return TuyaCameraSDK.getMute(mDid, System.identityHashCode(this));
    }

    @Override
    public void setCloudVideoMute(final int mute) {
        // Audio output changes only inside onSuccess: mute 0 opens playback and switches to the
        // speaker, any other value closes it.
        TuyaCameraSDK.setMute(mDid, mute, new OperationCallBack() {
            @Override
            public void onSuccess(int sofarSessionId, int requestId, String data, Object camera) {
                L.d(TAG, "setMuteValue success");
                if (mute == 0) {
                    TuyaCameraSDK.audioOpenPlayback();
                    Constants.changeToSpeaker(StencilApp.context);
                } else {
                    TuyaCameraSDK.audioClosePlayback();
                }
                CameraEventSender.sendSuccessEvent(mDevID, CameraNotifyModel.ACTION.MUTE_SET, CameraNotifyModel.SUB_ACTION.SET_STATUS, mute);
            }
            @Override
            public void onFailure(int sofarSessionId, int requestId, int errCode, Object camera) {
                L.d(TAG, "setMuteValue onFailure");
                CameraEventSender.sendFailEvent(mDevID, CameraNotifyModel.ACTION.MUTE_SET, CameraNotifyModel.SUB_ACTION.SET_STATUS, "10006", "set mute failed");

            }
        }, System.identityHashCode(this));
    }

    @Override
    public void createCloudDevice(final String cachePath, String devId) {
        mDevID = devId;
        // Setup runs on a pool thread; the DEVICE_CREATE event marks its end and is sent as a
        // success event with the native return code even when that code is non-zero.
        UPThreadPoolManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                TuyaCameraSDK.initCloudModule(cachePath);
                TuyaCameraSDK.audioLOG(1, 1, "");
                TuyaCameraSDK.audioInit();
                int ret = TuyaCameraSDK.createDevice(mDid, TYCloudVideoPlayer.this, System.identityHashCode(TYCloudVideoPlayer.this));
                CameraEventSender.sendSuccessEvent(mDevID, CameraNotifyModel.ACTION.CLOUD_VIDEO, CameraNotifyModel.SUB_ACTION.DEVICE_CREATE, ret);
            }
        });
        // Registered on the caller's thread, possibly before the background createDevice has run.
        TuyaCameraSDK.setmIRegistorListener(this);
    }

    @Override
    public void generateCloudCameraView(IRegistorIOTCListener viewListener) {
        monitorRegistorIOTCListener = viewListener;
    }

    private void getAudioParams(TuyaAudioFrameInfo audioFrameInfo) {
        TuyaCameraSDK.audioSetPlaybackParams(audioFrameInfo.nSampleRate, 1);
        initAudioParams = true;
    }

    @Override
    public void receiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, TuyaVideoFrameInfo frameInfo,Object camera) {
        // Frames are dropped when no view listener is set; a VIDEO_INFO event fires once per new
        // timestamp, for example 40, 40, 80 giving events for 40 and 80.
        if (monitorRegistorIOTCListener != null) {
            monitorRegistorIOTCListener.receiveFrameYUVData(sessionId, y, u, v, frameInfo, camera);
            if (curr == -1L || curr != frameInfo.nTimeStamp) {
                curr = frameInfo.nTimeStamp;
                L.e(TAG, "receiveFrameYUVData timestamp " + frameInfo.nTimeStamp + "   progress  " + frameInfo.nProgress);
                CameraEventSender.sendSuccessEvent(mDevID, CameraNotifyModel.ACTION.CLOUD_VIDEO, CameraNotifyModel.SUB_ACTION.VIDEO_INFO, frameInfo);
            }
        }
    }

    @Override
    public void receivePCMData(int sessionid, ByteBuffer pcm, TuyaAudioFrameInfo pcmDataFormat,Object camera) {
        // The first audio callback only sets the playback sample rate and is not played; later
        // buffers are copied whole from the current position and played.
        if (!initAudioParams) {
            getAudioParams(pcmDataFormat);
        } else {
            if (pcm != null) {
                int capacity = pcm.capacity();
                byte[] pcmData = new byte[capacity];
                pcm.get(pcmData, 0, capacity);
                TuyaCameraSDK.playAudioFrame(pcmData, capacity);
            }
        }
    }

    /**
     * Session status changes and MQTT messages are ignored.
     */
    @Override
    public void onSessionStatusChanged(Object arg, int sessionId, int nErrorCode) {
    }

    @Override
    public void sendMessageThroughMqtt(String skillStr, String requestId) {
    }
}
