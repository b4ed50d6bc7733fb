/*
 * Drives a native camera SDK on Android: it logs in to a camera by uid, then starts and stops live
 * preview and SD-card playback on GL surface views, two-way voice, MP4 recording, snapshots, PTZ
 * moves and device settings. Session calls first test the bit flags in mstatus (Logined,
 * Previewing, Playbacking, Voicing, record and mute bits) and a per-operation busy boolean. They
 * then run the blocking native call on a new Thread and report back through CameraPlayerListener,
 * mostly with text built by CameraMsg.createMsg. The lHandle returned by connectIPC's login is
 * passed to every handle-based native call, so connectIPC must succeed before other session calls,
 * and disconnectIPC undoes each active bit in a fixed order. Public callback methods such as
 * PlaysnapShotCallback, reInitRender2 and searchDeviceCallback are entered from outside this class
 * and forward results to listeners that earlier requests stored in fields.
 */
package com.dormelin.ppsplayer;

import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraPlayer {
    public final static String TAG = "PPSPlayer";
    /**
     * Failure text that saveBitmapToJPGE sends for any FileNotFoundException or IOException while
     * writing a snapshot, whatever the real cause was, so callers cannot tell a bad path from a
     * full disk.
     */
    public static final String STORAGE_PERMISSION_DENIED = "storage permission denied";
    /*
     * SDK返回消息错误码
     */
    public static final int PPSPLAYER_OK = 0;
    /**
     * Result codes this wrapper puts into listener messages through CameraMsg.createMsg. They are
     * separate from the raw native return values, which some failure messages append to their text
     * instead.
     */
    public static final int PPSPLAYER_ERROR_PARAMS = -1;
    public static final int PPSPLAYER_ERROR_PASSWORD = -2;
    public static final int PPSPLAYER_ALREADY_CALLED = -3;
    public static final int PPSPLAYER_REQUEST_TIMEOUT = -4;
    public static final int PPSPLAYER_REQUEST_FAILED = -5;
    public static final int PPSPLAYER_CONNECT_IPC_FIRST = -6;
    public static final int PPSPLAYER_PREVIEW_OR_PLAYBACK_FIRST = -7;
    public static final int PPSPLAYER_PATH_INVALID = -8;
    public static final int PPSPLAYER_ALREADY_CONNECTED = -9;
    public static final int PPSPLAYER_ALREADY_PREVIEW = -10;
    public static final int PPSPLAYER_ALREADY_PLAYBACK = -11;
    public static final int PPSPLAYER_NOT_SUPPORT = -12;
    public static final int PPSPLAYER_IOException = -13;
    public static final int PPSPLAYER_DISCONNECTED = -14;
    public static final int PPSPLAYER_DEVICE_OFFLINE = -15;


    //播放状态码
    public final static int online = 1;
    public final static int offline = 0;
    /**
     * Mode values sent to native calls and used to choose between the live objects
     * (PlayaudioTrack, ppsglSurfaceView, glFrameSurface) and the playback objects (the same names
     * with the Playback or 2 form).
     */
    public final static int PLAY_MODE = 0;              // 直播
    public final static int PLAYBACK_MODE = 1;          // 回放
    /**
     * Bit set of session state. Each flag below is its own power of two, so flags combine with |=
     * and clear with &= ~flag. Example: logged in and previewing with preview muted is 2 | 4 | 128
     * = 134. Worker threads and the caller thread both read and write it, and only a few of those
     * writes sit inside synchronized (CameraPlayer.this).
     */
    public int mstatus = 0; // 状态位组合
    /**
     * Last value from checkconnectstatus. Every caller treats a value below 1 as a dropped link.
     */
    public int mconnectstatus = 0; // 当前连接状态
    /**
     * Set to 1 by the login thread once login has been reported. While it is 1, that thread keeps
     * polling the link, and the link checks in other calls may report PPSPLAYER_DISCONNECTED.
     * disconnectIPC sets it to 0, which ends the polling loop.
     */
    public int mlistenconnectstatus = 0; // 登录成功后置1，开始监听连接状态
    /**
     * Logined and Normal share the value 2, so a test against either one checks the same bit.
     */
    public final static int Logined = 2;
    public final static int Normal = 2;
    public final static int Previewing = 4;
    public final static int Playbacking = 8;
    public final static int Voicing = 16;
    public final static int PlayRecord = 32;
    public final static int PlaybackRecord = 64;
    public final static int PlayMuted = 128;
    public final static int PlaybackMuted = 256;
    /**
     * cmd values for setdeviceparams. LOCAL_UPGRADE and REBOOT are answered at once with
     * PPSPLAYER_NOT_SUPPORT.
     */
    public static final int SET_PPS_DEVICE_MIRROR = 0;
    public static final int SET_PPS_DEVICE_ALARM = 1;
    public static final int SET_PPS_DEVICE_PASSWORD = 2;
    public static final int SET_PPS_DEVICE_FORAMT = 3;
    public static final int SET_PPS_DEVICE_UPGRADE = 4;
    public static final int SET_PPS_DEVICE_LOCAL_UPGRADE = 5;
    public static final int SET_PPS_DEVICE_REBOOT = 6;

    /**
     * cmd values for getdeviceparams. GET_PPS_DEVICE_PIC is answered at once with
     * PPSPLAYER_NOT_SUPPORT.
     */
    public static final int GET_PPS_DEVICE_INFO = 0;
    public static final int GET_PPS_DEVICE_MIRROR = 1;
    public static final int GET_PPS_DEVICE_ALARM = 2;
    public static final int GET_PPS_DEVICE_PIC = 3;
    public static final int GET_PPS_DEVICE_UPGRADE_PERCENT = 4;
    public static final int GET_PPS_DEVICE_FORMAT_PERCENT = 5;
    public static final int GET_PPS_DEVICE_SD_INFO = 6;

    /**
     * cmd values for sendPlaybackCmd. Each one runs on its own worker thread with its own busy
     * flag.
     */
    public static final int SD_PLAYBACK_SEEK = 0;
    public static final int SD_PLAYBACK_PASUE = 1;
    public static final int SD_PLAYBACK_RESUME = 2;

    /**
     * Levels a caller can place in the sensitivity field of the SET_PPS_DEVICE_ALARM json.
     * setdeviceparams copies that field into PpsdevAlarmCfg without checking its range.
     */
    public static final int SET_ALARM_SENSITIVY_CLOSE = 0;
    public static final int SET_ALARM_SENSITIVY_HIGH = 2;
    public static final int SET_ALARM_SENSITIVY_MIDDLE = 4;
    public static final int SET_ALARM_SENSITIVY_LOW = 6;

    /**
     * GLFrameSurface path. initOpengl2 stores the surface and its renderer. The plain pair serves
     * preview and the pair with the 2 suffix serves playback. reInitRender, zoom2 and move2 use
     * these renderers.
     */
    private GLFrameRenderer glFrameRender;
    private GLFrameSurface glFrameSurface;
    private GLFrameRenderer glFrameRender2;
    private GLFrameSurface glFrameSurface2;
    /**
     * PPSGLSurfaceView path. startPreview3 fills the preview decoder and view, and
     * startPlaybackSd3 fills the playback pair. zoom2, move2, the snapshot calls and disconnectIPC
     * pick a path by whichever view field is non-null, and they test this path before the
     * GLFrameSurface path.
     */
    private PPSMediaCodec ppsMediaCodec;
    private PPSMediaCodec ppsMediaCodec2;
    private PPSGLSurfaceView ppsglSurfaceView;
    private PPSGLSurfaceView ppsglSurfaceView2;
    /**
     * First-frame signals. The start calls reset them to 0 and changedecodemode sets them to 1.
     * The waits in startPreview3 and startPlaybackSd3 poll them and reset them once they have
     * reported success.
     */
    private int firstrender = 0;
    private int firstrender2 = 0;
    /**
     * connectIPC creates this with the uid and password. checkOnLine and stoplogin read the uid
     * from it, so both need connectIPC or setCameraInfo to have run first.
     */
    private BaseDeviceInfo mDeviceInfo;

    /**
     * Stored by searchIPC2 and used by searchDeviceCallback for each result string.
     */
    private CameraPlayerListener searchdevice2listener;
    private boolean isSearchMonth;
    private boolean isSearchDay;
    /**
     * Receives microphone volume from onRecordListener while startvoicetalk's recorder runs. It is
     * used without a null check.
     */
    private CameraPlayerRecordVolumeListener recordVolumeListener;
    /**
     * One busy flag per asynchronous operation. Each flag is set before its worker starts and
     * cleared when that worker finishes, so a second call in between is rejected or ignored. Some
     * flags are never set in this class and only appear in tests.
     */
    private boolean isSeeking;
    private boolean isPausing;
    private boolean isResuming;
    private boolean isVoicing;         // 是否正在语音对讲
    private boolean isStopVoicing;
    private boolean isQuiting;
    private boolean isLogining;
    private boolean isMonitoring;
    private boolean isCheckOnline;
    private boolean isSetAPing;
    /**
     * Microphone recorder shared by startRecordWord, startvoicetalk and stopvoicetalk.
     * startvoicetalk always replaces it with a new instance.
     */
    private UtilRecord record;
    private boolean isStopPlaybacking3;
    private boolean isPlaySnapshoting;
    private boolean isPlaybackSnapshoting;
    private boolean isPlayRecordmp4;
    private boolean isPlaybackRecordmp4;
    private boolean isStopPreviewing;
    private boolean isStopPreviewing2;
    private boolean isStopPreviewing3;
    private boolean ischangePreviewing;
    private boolean ischangePreviewing2;
    private boolean ischangePreviewing3;
    private boolean issetMirror;
    private boolean isgetMirror;
    private boolean isgetAlarm;
    private boolean isPlayStopRecordmp4;
    private boolean isPlaybackStopRecordmp4;
    private boolean issetupgrade;
    private boolean isgetupgradepercent;
    private boolean isgetformatpercent;
    private boolean isgetsdInfo;
    private boolean isstartPtz;
    private boolean isstopPtz;
    private boolean issetpassword;
    private boolean isgetdeviceInfo;
    private boolean issetformat;
    private boolean issetAlarm;
    /**
     * When 0, setMediacodecForamt receives 0 for both H.264 and HEVC support instead of the
     * PPSMediaCodec probe results. Nothing in this class assigns it another value.
     */
    private int enablemediacodec = 0;
    private boolean isSearching2;

    /**
     * Audio players for live and playback sound. The start paths create them lazily and hand them
     * to the native layer with setAudioPlayer. Only disconnectIPC releases them and sets them back
     * to null.
     */
    private AudioTrackPlayer PlayaudioTrack;
    private AudioTrackPlayer PlaybackaudioTrack;


    /**
     * Stored by the start calls. They are invoked by videoPlayCloseCallback and
     * videoPlaybackCloseCallback, and with code 10 by reInitRender and reInitRender2.
     */
    private CameraPlayerVideoStopListener videoPlayStoplistener;          // 视频窗口关闭回调接口
    private CameraPlayerVideoStopListener videoPlaybackStoplistener;      // 视频窗口关闭回调接口
    private CameraPlayerVideoSeekListener videoseeklistener;              // 拖动回调接口

    /**
     * Login handle returned by native login. Negative values are error codes, and disconnectIPC
     * resets it to -1. Every handle-based native call in the class reads this field.
     */
    private int lHandle; // 当前登陆指针
    /**
     * Set to 1 when disconnectIPC interrupts a login that is still blocking. The login thread then
     * logs out whatever handle it gets back and reports the attempt as stopped.
     */
    private int bstoplogin;

    /**
     * Set by the software-decode snapshot paths just before snapShot is requested.
     * PlaysnapShotCallback and PlaybacksnapShotCallback pass the built Bitmap to them. A listener
     * stays in place until the next snapshot request replaces it.
     */
    private CameraPlayerSnapShotListener snapShotPlayListener;
    private CameraPlayerSnapShotListener snapShotPlaybackListener;

    /**
     * References to the most recent worker for each operation. Each call replaces its field, and
     * nothing in this class joins or interrupts these threads.
     */
    private Thread loginThread;
    private Thread quitThread;
    private Thread SeekThread;
    private Thread PauseThread;
    private Thread ResumeThread;
    private Thread VoiceThread;
    private Thread StopVoiceThread;
    private Thread PreviewThread;
    private Thread PreviewThread2;
    private Thread PreviewThread3;
    private Thread PlaybackThread;
    private Thread PlaybackThread2;
    private Thread PlaybackThread3;
    private Thread PlaybackSnapShotThread;
    private Thread stopPreviewtread;
    private Thread stopPreviewtread2;
    private Thread stopPreviewtread3;
    private Thread ApSetThread;
    private Thread wifiSetThread;
    private Thread StopPlaybackThread;
    private Thread StopPlaybackThread2;
    private Thread StopPlaybackThread3;
    private Thread PlaySnapShotThread;
    private Thread PlayRecordmp4Thread;
    private Thread PlaybackRecordmp4Thread;
    private Thread getMirrorThread;
    private Thread getAlarmThread;
    private Thread setMirrorThread;
    private Thread setpasswordThread;
    private Thread searchThread;
    private Thread searchThread2;
    private Thread startptzThread;
    private Thread stopptzThread;
    private Thread getupgradepercentThread;
    private Thread getformatpercentThread;
    private Thread getsdInfoThread;
    private Thread setupgradeThread;
    private Thread checkonlineThread;
    private Thread getdeviceInfoThread;
    private Thread setformatThread;
    private Thread setAlarmThread;

    private Thread SearchMonthThread;
    private Thread SearchDayThread;
    private Thread commonrequestThread;
    private Thread commonrequestThread2;

    /**
     * Audio format shared by both AudioTrackPlayers: 8000 Hz, 16-bit PCM, mono. The start paths
     * size their buffers from AudioTrack.getMinBufferSize using these three values.
     */
    private final int sampleRateInHz = 8000; // 采样率
    private final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private final int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
    /**
     * Volume applied when an AudioTrackPlayer is created. It uses setVolume on API 21 and later,
     * and setStereoVolume with the same value for both channels below that.
     */
    private float audioTrackVolume = 1f;

    public CameraPlayer() {

    }

    /**
     * Converts a G.711 u-law file to WAV on a new thread with the native g711u2WAV. A return of 0
     * is success and any other value is failure. The listener is called on that worker thread,
     * with plain strings rather than CameraMsg json.
     */
    public void changeG711u2WAV(final String g711uFilePath, final String wavFilePath, final CameraPlayerListener listener) {
        Thread changeG711u2WAVThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int ret = g711u2WAV(g711uFilePath, wavFilePath);
                if (ret == 0) {
                    listener.PPSuccessHandler("changG711u2WAV success!");
                } else {
                    listener.PPFailureError("g711u文件不存在,或wav文件创建失败");
                }
            }
        });
        changeG711u2WAVThread.start();
    }

    /**
     * Same pattern as changeG711u2WAV, but the output is raw PCM. Results again arrive on the
     * worker thread as plain strings.
     */
    public void changeG711u2Pcm(final String g711uFilePath, final String pcmFilePath, final CameraPlayerListener listener) {
        Thread changeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int ret = g711u2Pcm(g711uFilePath, pcmFilePath);
                if (ret == 0) {
                    listener.PPSuccessHandler("changeG711u2Pcm success!");

                } else {
                    listener.PPFailureError("changeG711u2Pcm failed!");

                }
            }
        });
        changeThread.start();

    }

    /**
     * Records the microphone into two files at once: each captured chunk is appended as PCM
     * through recordWord and encoded to G.711 u-law through pcm2G711u. An existing shared recorder
     * is reused, and its listener is replaced before recording starts. The volume, error and
     * warning events are ignored.
     */
    public void startRecordWord(final String pcmPath, final String g711uPath) {
        if (record == null) {
            record = new UtilRecord();
        }
        record.setOnRecordListener(new UtilRecord.OnRecordListener() {
            @Override
            public void volume(int volume) {
            }

            @Override
            public void sound(short[] audioData, int len) {
                // Both writers receive the same sample array and length, so the two files cover
                // exactly the same audio.
                recordWord(pcmPath, audioData, len);
                pcm2G711u(g711uPath, audioData, len);
            }

            @Override
            public void error(String error) {
            }

            @Override
            public void showWarning() {
            }
        });

        record.startRecord();
    }

    /**
     * Stops the shared recorder. Nothing happens if no recorder was ever created.
     */
    public void stopRecordWord() {
        if (record != null) {
            record.stopRecord();
        }
    }

    /**
     * Passes the token to the native layer and returns its status unchanged. getToken reads it
     * back through gettoken.
     */
    public int updatetoken(String token) {
        return inittoken(token);
    }

    public String getToken() {
        return gettoken();
    }


    /**
     * Sends Wi-Fi credentials for nearby device setup on a background thread. The lengths passed
     * are String.length(), which counts UTF-16 chars. A null ssid or password throws inside the
     * worker thread. isMonitoring stays true until stopmonitor, so repeated calls are ignored
     * until then, even after the native call has returned.
     */
    public void monitor(final String ssid, final String password, final int authMode) {
        if (isMonitoring == true) {
            return;
        }
        isMonitoring = true;
        wifiSetThread = new Thread(new Runnable() {
            @Override
            public void run() {
                setDeviceWifi(ssid, ssid.length(), password, password.length(), authMode);
            }
        });
        wifiSetThread.start();
    }

    /**
     * Calls the native stop only if monitor was started, then lets monitor run again.
     */
    public void stopmonitor() {
        if (isMonitoring) {
            setDeviceWifiStop();
            isMonitoring = false;
        }
    }

    /**
     * Hands Wi-Fi credentials to the device with setApwifi on a worker thread. A negative return
     * becomes PPSPLAYER_REQUEST_FAILED and anything else is success. Only wifi is checked for
     * null; password is passed on as given.
     */
    public void setAP(final String wifi, final String password, final CameraPlayerListener listener) {
        if (wifi == null) {
            listener.PPFailureError(CameraMsg.createMsg("invalid wifi", PPSPLAYER_ERROR_PARAMS));
            return;
        }
        if (isSetAPing == true) {
            listener.PPFailureError(CameraMsg.createMsg("set Ap is already called", PPSPLAYER_ALREADY_CALLED));
            return;
        }
        isSetAPing = true;
        ApSetThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int ret = setApwifi(wifi, password);
                if (ret < 0) {
                    listener.PPFailureError(CameraMsg.createMsg("set Ap failed", PPSPLAYER_REQUEST_FAILED));
                } else {
                    listener.PPSuccessHandler(CameraMsg.createMsg("set Ap success", PPSPLAYER_OK));
                }
                // Cleared only after the listener returns. A listener that calls setAP again from
                // inside its own callback is therefore rejected as already called.
                isSetAPing = false;
            }
        });
        ApSetThread.start();
    }

    private boolean isSearching;

    /**
     * 已废弃，改用searchIPC2
     */
    @Deprecated
    public void searchIPC(final CameraPlayerListener listener) {
        // Polls searchDevice repeatedly and sends each non-null batch as a JSON array of strings.
        // The loop ends when stopsearchIPC clears isSearching, or after 16 non-null batches,
        // because times counts from 15 down to -1. If it ends by count, isSearching stays true,
        // and later calls are ignored until stopsearchIPC.
        if (isSearching == true) {
            return;
        }
        isSearching = true;
        searchThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int times = 15;
                while (isSearching) {
                    String[] devices = searchDevice();
                    // A null batch jumps straight back to the while test without changing times,
                    // so only non-null results count toward the limit.
                    if (devices == null) continue;

                    JSONArray json = new JSONArray();
                    for (int i = 0; i < devices.length; i++) {
                        json.put(devices[i]);
                    }
                    listener.PPSuccessHandler(json.toString());
                    times--;
                    if (times < 0) {
                        break;
                    }
                }
            }
        });
        searchThread.start();
    }

    /**
     * 已废弃，改用stopsearchIPC2
     */
    @Deprecated
    public void stopsearchIPC() {
        if (isSearching) {
            stopSearchDevice();
            isSearching = false;
        }
    }

    /**
     * Starts a native device search on a worker thread. Results are passed to the stored
     * searchdevice2listener by searchDeviceCallback, not returned here. The worker never clears
     * isSearching2; only stopsearchIPC2 does, so a second call is only logged until the search has
     * been stopped explicitly.
     */
    public void searchIPC2(final CameraPlayerListener listener, final int mode) {
        if (isSearching2 == true) {
            Log.e(TAG, "isSearching2:" + isSearching2);
            return;
        }
        isSearching2 = true;
        this.searchdevice2listener = listener;
        searchThread2 = new Thread(new Runnable() {
            @Override
            public void run() {
                String serverip = "https://www.vendor.example/search/";
                // mode is sent as the native call's first (time) argument together with a fixed
                // server string.
                searchDevice2(mode, serverip);
            }
        });
        searchThread2.start();
    }

    public void stopsearchIPC2() {
        // The flag is cleared before the native stop, so a new searchIPC2 is accepted as soon as
        // this returns.
        if (isSearching2) {
            isSearching2 = false;
            stopSearchDevice2();
        }
    }

    /**
     * Asks whether uid is online without logging in. The reply is JSON with uid, status (the raw
     * native code) and msg. Any err of 0 or above means online and goes to PPSuccessHandler. -27
     * is reported as a timeout and every other negative as offline, both through PPFailureError.
     */
    public void checkDevOnlineStatus(final String uid, final CameraPlayerListener listener) {
        if (isCheckOnline == true) {
            listener.PPFailureError(CameraMsg.createMsg("checkDevOnlineStatus is already called", PPSPLAYER_ALREADY_CALLED));
            return;
        }
        isCheckOnline = true;
        checkonlineThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int err = CheckDevOnlineStatus(uid);
                if (err >= 0) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("uid", uid);
                        json.put("status", err);
                        json.put("msg", "online");
                        listener.PPSuccessHandler(json.toString());
                    } catch (JSONException e) {
                        Log.e(TAG, e.toString());
                    }
                } else if (err == -27) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("uid", uid);
                        json.put("status", err);
                        json.put("msg", "check timeout");
                        listener.PPFailureError(json.toString());
                    } catch (JSONException e) {
                        Log.e(TAG, e.toString());
                    }
                } else {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("uid", uid);
                        json.put("status", err);
                        json.put("msg", "offline");
                        listener.PPFailureError(json.toString());
                    } catch (JSONException e) {
                        Log.e(TAG, e.toString());
                    }
                }
                isCheckOnline = false;
            }
        });
        checkonlineThread.start();
    }

    /**
     * Logs in on a worker thread and then keeps that same thread polling the link every four
     * seconds until disconnectIPC ends it. If already logged in, it reports the current link state
     * instead of logging in again. A second call while a login is in flight is rejected.
     */
    public void connectIPC(final String uid, final String username, final String password,
                           final CameraPlayerListener listener) {
        // Already logged in: the link is re-checked synchronously on the caller thread, and the
        // answer comes back without starting a thread.
        if ((mstatus & Logined) == Logined) { // 已经连接成功了，需要检验连接状态
            mconnectstatus = checkconnectstatus(lHandle);
            if (mconnectstatus < 1) {// 断开了
                listener.PPFailureError(CameraMsg.createMsg("error,expectionly disconnected,please call disconnectIPC", PPSPLAYER_DISCONNECTED));
            } else {//已经连接并且连接正常
                listener.PPSuccessHandler(CameraMsg.createMsg("connectIPC success", PPSPLAYER_OK));
            }
            return;
        }
        if (isLogining == true) {
            listener.PPFailureError(CameraMsg.createMsg("connectIPC failed,you are already connecting IPC!", PPSPLAYER_ALREADY_CALLED));
            return;
        }
        // Resets the interrupt flag and the watcher, so state left by an earlier disconnect cannot
        // abort or confuse this login.
        bstoplogin = 0;
        isLogining = true;
        mlistenconnectstatus = 0;
        // A fresh BaseDeviceInfo replaces any object given to setCameraInfo. The password is kept
        // as its host key, and the native login reads both values back from it.
        mDeviceInfo = new BaseDeviceInfo();
        mDeviceInfo.setDeviceUUID(uid);
        mDeviceInfo.setHostKey(password);
        loginThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Cleared here and set to 1 by disconnectIPC. This lets the code after login
                // detect a disconnect that arrived while login was blocking.
                disconnected = 0;
                // Blocking native login. The fixed numeric and string arguments are passed
                // unchanged. The username and password lengths are Java char counts, and
                // username.toString() on a String returns the same string.
                lHandle = login(mDeviceInfo.getDeviceUUID(), "127.0.0.1", 9,
                        username.toString(), username.length(), mDeviceInfo.getHostKey(),
                        mDeviceInfo.getHostKey().length(), 80);
                // Mapping of the login result: -4 is reported as device offline, -13 as a wrong
                // password, any other negative as a generic failure, and 0 or above is a usable
                // handle.
                if (lHandle < 0 && lHandle != -13) {
                    if (lHandle == -4) // 当前设备不在线
                    {
                        listener.PPFailureError(CameraMsg.createMsg("device is offline,connectIPC failed", PPSPLAYER_DEVICE_OFFLINE));
                        isLogining = false;
                    } else {
                        listener.PPFailureError(CameraMsg.createMsg("connectIPC failed", PPSPLAYER_REQUEST_FAILED));
                        isLogining = false;
                    }
                } else if (lHandle == -13) {
                    listener.PPFailureError(CameraMsg.createMsg("error password,connectIPC failed", PPSPLAYER_ERROR_PASSWORD));
                    isLogining = false;
                } else {
                    // disconnectIPC ran while login was blocking and found Logined clear, so it
                    // called stoplogin and set bstoplogin. The handle that still came back is
                    // logged out and the attempt is reported as stopped.
                    if (bstoplogin == 1) {
                        loginOut(lHandle);
                        listener.PPFailureError(CameraMsg.createMsg("connectIPC stop", PPSPLAYER_REQUEST_FAILED));
                        isLogining = false;
                    } else {
                        // Logined is set first so other calls accept the handle. The disconnected
                        // test right after it catches a disconnectIPC that began during login, and
                        // in that case the session is logged out again.
                        mstatus |= Logined;
                        // Clears the quick-disconnect tag on the new handle. disconnectIPC sets it
                        // to 1 on the same handle before tearing down.
                        setquickdisconnecttag(lHandle, 0);
                        if (disconnected > 0) {
                            Log.e(TAG, "检测到已经登出，所以主动返回失败");
                            loginOut(lHandle);
                            listener.PPFailureError(CameraMsg.createMsg("connectIPC stop", PPSPLAYER_REQUEST_FAILED));
                            isLogining = false;
                            return;
                        }
                        listener.PPSuccessHandler(CameraMsg.createMsg("connectIPC success", PPSPLAYER_OK));
                        isLogining = false;
                        // 正式登录完毕
                        int count = 0;
                        // Arms the watch loop below. Each pass sleeps one second and every fourth
                        // pass checks the link, so a drop is reported within about four seconds.
                        // The loop ends when Logined clears or this value returns to 0. After
                        // reporting a drop it returns with Logined still set, and the caller then
                        // has to call disconnectIPC.
                        mlistenconnectstatus = 1;
                        // 监听连接状态
                        while (((mstatus & Logined) == Logined)
                                && (mlistenconnectstatus == 1)) {
                            count++;
                            if (count % 4 == 0) {// 每4秒检测一次
                                mconnectstatus = checkconnectstatus(lHandle);
                                // Logined and mlistenconnectstatus are tested again after the slow
                                // native check, so a disconnectIPC that started in the meantime is
                                // not reported as an unexpected drop.
                                if (mconnectstatus < 1 && (mstatus & Logined) == Logined
                                        && mlistenconnectstatus == 1) {// 断开了
                                    listener.PPFailureError(CameraMsg.createMsg("error,expectionly disconnected", PPSPLAYER_DISCONNECTED));
                                    return;
                                }
                            }
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
        loginThread.start();
    }

    private int disconnected = 0;

    /**
     * Tears down the session on a worker thread in a fixed order: audio, MP4 recording, voice,
     * preview, playback, release of both audio tracks, then logout or login interrupt. It finishes
     * by setting lHandle to -1 and mstatus to 0, then waits 200 ms before reporting success, so
     * the listener runs with no status bits set. A second call while one is running is rejected.
     */
    public void disconnectIPC(final CameraPlayerListener listener) {
        if (isQuiting == true) {
            listener.PPFailureError(CameraMsg.createMsg("disconnectIPC failed,you are already disconnecting IPC!", PPSPLAYER_ALREADY_CALLED));
            return;
        }
        isQuiting = true;
        Log.e(TAG, "disconnecting now:" + this);
        quitThread = new Thread(new Runnable() {

            @Override
            public void run() {
                // Set first, so the login thread and the first-frame waits in startPreview3 and
                // startPlaybackSd3 stop treating the session as live before any native teardown
                // begins.
                disconnected = 1;
                mlistenconnectstatus = 0;
                // Marks the handle for quick disconnect before the stop calls below use it.
                setquickdisconnecttag(lHandle, 1);

                if (PlayaudioTrack != null) {
                    PlayaudioTrack.stop();
                }
                if (PlaybackaudioTrack != null) {
                    PlaybackaudioTrack.stop();
                }
                // Either record bit opens this block. Inside it, each mode's stopRecord runs
                // unless a stop for that mode is already marked in flight, even if only the other
                // mode's bit was set.
                if (((mstatus & PlaybackRecord) == PlaybackRecord)
                        || ((mstatus & PlayRecord) == PlayRecord)) {
                    if (!isPlayStopRecordmp4) {
                        stopRecord(lHandle, 0);
                        mstatus &= ~PlayRecord;
                    } else {
                        Log.e(TAG, "正在停止录像");
                    }
                    if (!isPlaybackStopRecordmp4) {
                        stopRecord(lHandle, 1);
                        mstatus &= ~PlaybackRecord;
                    } else {
                        Log.e(TAG, "正在停止录像");
                    }
                }
                // The shared recorder is stopped together with native voice, so no further chunks
                // reach sendVoice after the channel closes.
                if ((mstatus & Voicing) == Voicing) {// 如果正在语音讲话，停止
                    if (!isStopVoicing) {
                        stopVoice(lHandle);
                        if (record != null) {
                            record.stopRecord();
                        }
                        mstatus &= ~Voicing;
                    } else {
                        Log.e(TAG, "正在停止语音对讲");
                    }
                }
                // Preview teardown follows whichever view path is active. The PPSGLSurfaceView
                // path also stops its decoder and drops it, so the next startPreview3 creates a
                // new PPSMediaCodec and binds the view passed to it. The GLFrameSurface path stops
                // with stopPlay2.
                if ((mstatus & Previewing) == Previewing) {
                    if (PlayaudioTrack != null) {
                        PlayaudioTrack.stop();
                    }
                    if (ppsglSurfaceView != null) {
                        stopPlay3(lHandle);
                        ppsMediaCodec.stopstream2();
                        ppsMediaCodec = null;
                    } else if (glFrameSurface != null) {
                        stopPlay2(lHandle);
                    }
                    mstatus &= ~Previewing;
                }
                // Playback uses the stop that matches its view path. ppsMediaCodec2 is kept, and
                // the next startPlaybackSd3 reuses it.
                if ((mstatus & Playbacking) == Playbacking) {
                    if (PlaybackaudioTrack != null) {
                        PlaybackaudioTrack.stop();
                    }
                    if (ppsglSurfaceView2 != null) {
                        stopRecordPlay3(lHandle);
                    } else if (glFrameSurface2 != null) {
                        stopRecordPlay2(lHandle);
                    }
                    mstatus &= ~Playbacking;

                }
                // These are the only places the audio tracks are released and set to null, so the
                // next start path creates new ones at the configured volume.
                if (PlayaudioTrack != null) {
                    PlayaudioTrack.stop();
                    PlayaudioTrack.release();
                    PlayaudioTrack = null;
                    Log.e(TAG, "PlayaudioTrack release");
                }
                if (PlaybackaudioTrack != null) {
                    PlaybackaudioTrack.stop();
                    PlaybackaudioTrack.release();
                    PlaybackaudioTrack = null;
                    Log.e(TAG, "PlaybackaudioTrack release");
                }
                // With Logined set, the handle is logged out. Otherwise a login may still be
                // blocking, so stoplogin aborts it by the uid in mDeviceInfo, and bstoplogin tells
                // the login thread to discard any handle it still receives.
                if ((mstatus & Logined) == Logined) {
                    Log.e(TAG, "正在登出设备");
                    loginOut(lHandle);
                    mstatus &= ~Logined;
                } else {
                    Log.e(TAG, "正在打断登陆");
                    stoplogin();
                    bstoplogin = 1;
                    mstatus &= ~Logined;
                }
                lHandle = -1;
                mstatus = 0;
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                listener.PPSuccessHandler(CameraMsg.createMsg("disconnectIPC success", PPSPLAYER_OK));
                isQuiting = false;
            }
        });
        quitThread.start();
    }

    // 监听视频播放情况
    public void videoPlayCloseCallback(int errorcode)// 结束播放回调
    {
        // Forwards the code to the stop listener stored by the latest preview start. Nothing
        // happens if none was stored.
        if (videoPlayStoplistener != null) {
            videoPlayStoplistener.onCameraPlayerVideoClosed(errorcode);
        }
    }

    public void videoPlaybackCloseCallback(int errorcode)// 结束播放回调
    {
        // Playback counterpart of videoPlayCloseCallback, using the listener stored by the
        // playback start calls.
        if (videoPlaybackStoplistener != null) {
            videoPlaybackStoplistener.onCameraPlayerVideoClosed(errorcode);
        }
    }

    public void videoseekCallback() {
    }

    /**
     * Notifies the seek listener that the latest seekVideo call stored.
     */
    public void videoSeekCallback() {
        // 拖动进度条回调
        if (videoseeklistener != null) {
            videoseeklistener.onCameraPlayerVideoSeek();
        }
    }

    /**
     * 已废弃，统一用startPreview3接口
     */
    @Deprecated
    public void startPreview(final ViEAndroidGLES20 glSurface,
                             final boolean isHignPix, final CameraPlayerListener listener,
                             final CameraPlayerVideoStopListener stopListener) {
        // Checks run in this order: already previewing (unless a stop is in progress), login, then
        // a start in flight. Video goes straight to the ViEAndroidGLES20 surface through
        // startPlay, with 554 as the port argument. The last argument is 0 when isHignPix is true
        // and 1 otherwise.
        if (((mstatus & Previewing) == Previewing) && !isStopPreviewing) {
            listener.PPFailureError(CameraMsg.createMsg("you are Previewing already", PPSPLAYER_ALREADY_CALLED));
            return;
        }
        if ((mstatus & Logined) != Logined) {
            listener.PPFailureError(CameraMsg.createMsg("you need connectIPC first!", PPSPLAYER_CONNECT_IPC_FIRST));
            return;
        }
        if (isPreviewing == true) {
            listener.PPFailureError(CameraMsg.createMsg("you are startPreview already!", PPSPLAYER_ALREADY_PREVIEW));
            return;
        }
        isPreviewing = true;
        PreviewThread = new Thread(new Runnable() {
            @Override
            public void run() {
                videoPlayStoplistener = stopListener;
                int ret = startPlay(glSurface, lHandle, 554, isHignPix ? 0 : 1);
                if (ret < 0) {
                    listener.PPFailureError(CameraMsg.createMsg("startPreview failed,error code:%d" + ret, PPSPLAYER_REQUEST_FAILED));
                    isPreviewing = false;
                    return;
                }
                synchronized (CameraPlayer.this) {
                    mstatus |= Previewing;// 正在预览
                }
                // The preview audio track is created once, with twice the minimum buffer size (the
                // playback tracks use the minimum), and reused afterwards. An existing track is
                // stopped before it is handed to the native layer again.
                if (PlayaudioTrack == null) {
                    int bufSize = AudioTrack.getMinBufferSize(sampleRateInHz,
                            channelConfig, audioFormat);
                    PlayaudioTrack = new AudioTrackPlayer(
                            AudioManager.STREAM_MUSIC, sampleRateInHz,
                            channelConfig, audioFormat, bufSize * 2,
                            AudioTrack.MODE_STREAM);
                    if (Build.VERSION.SDK_INT >= 21) {
                        PlayaudioTrack.setVolume(audioTrackVolume);
                    } else {
                        PlayaudioTrack.setStereoVolume(audioTrackVolume, audioTrackVolume);
                    }
                } else {
                    PlayaudioTrack.stop();
                }
                // The native layer gets both the track and its ByteBuffer, tagged PLAY_MODE, and
                // play() then starts the track.
                setAudioPlayer(lHandle, PlayaudioTrack, PlayaudioTrack.buffer, PLAY_MODE);
                PlayaudioTrack.play();

                listener.PPSuccessHandler(CameraMsg.createMsg("startPreview success", PPSPLAYER_OK));

                isPreviewing = false;
            }
        });
        PreviewThread.start();
    }

    /**
     * Start-in-flight flags for the three preview variants. Each is cleared once its start attempt
     * finishes or fails.
     */
    private boolean isPreviewing;
    private boolean isPreviewing2;
    private boolean isPreviewing3;

    @Deprecated
    public void stopPeview(final CameraPlayerListener listener) {
        // Acts only while Previewing is set, and otherwise answers success at once. Audio is
        // stopped on the caller thread, and the worker then stops any preview recording and the
        // stream. Only the Previewing bit is cleared; PlayRecord is left as it was.
        if ((mstatus & Previewing) == Previewing) {
            if (isStopPreviewing) {
                listener.PPFailureError(CameraMsg.createMsg("stopPreview is already called", PPSPLAYER_ALREADY_CALLED));
                return;
            }
            isStopPreviewing = true;
            if (PlayaudioTrack != null) {
                PlayaudioTrack.stop();
            }
            stopPreviewtread = new Thread(new Runnable() {
                @Override
                public void run() {

                    if ((mstatus & PlayRecord) == PlayRecord) {
                        stopRecord(lHandle, 0);
                    }
                    stopPlay(lHandle);
                    mstatus &= ~Previewing;
                    listener.PPSuccessHandler(CameraMsg.createMsg("stop Preview success", PPSPLAYER_OK));
                    isStopPreviewing = false;
                    System.gc();
                    Log.e(TAG, "stopPeview success");
                }
            });
            stopPreviewtread.start();
        } else {
            listener.PPSuccessHandler(CameraMsg.createMsg("no need to stop Preview", PPSPLAYER_OK));
        }
    }

    /**
     * 已废弃，统一用changePreview3接口
     *
     * @param glSurface
     * @param isHignPix
     * @param listener
     * @param stopListener
     */
    @Deprecated
    public void changePreview(final ViEAndroidGLES20 glSurface,
                              final boolean isHignPix, final CameraPlayerListener listener,
                              final CameraPlayerVideoStopListener stopListener) {
        // Restarts preview on a new surface or quality by chaining stopPeview and startPreview
        // through nested listeners, then reapplies the mute state captured before the stop. A call
        // while one is already running is ignored without a reply. Each failure branch clears
        // ischangePreviewing, so a failed change can be retried.
        if (ischangePreviewing == false) {
            ischangePreviewing = true;
            // The mute bit is read before the stop so the same value can be passed to enableMute
            // once the new preview has started. enableMute(false) sets full volume and clears the
            // bit.
            final boolean mute = (mstatus & PlayMuted) == PlayMuted ? true : false;
            stopPeview(new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String successMsg) {
                    startPreview(glSurface, isHignPix,
                            new CameraPlayerListener() {
                                @Override
                                public void PPSuccessHandler(String successMsg) {
                                    enableMute(mute, PLAY_MODE);
                                    listener.PPSuccessHandler(successMsg);
                                    ischangePreviewing = false;
                                }

                                @Override
                                public void PPFailureError(String errorMsg) {
                                    listener.PPFailureError(errorMsg);
                                    ischangePreviewing = false;
                                }
                            }, stopListener);
                }

                @Override
                public void PPFailureError(String errorMsg) {
                    listener.PPFailureError(errorMsg);
                    ischangePreviewing = false;
                }
            });
        }
    }

    /**
     * 已废弃
     *
     * @param glSurface
     * @param isHignPix
     * @param listener
     * @param stopListener
     */
    @Deprecated
    public void startPreview2(final GLFrameSurface glSurface,
                              final boolean isHignPix, final CameraPlayerListener listener,
                              final CameraPlayerVideoStopListener stopListener) {
        // Unlike startPreview, an existing preview is answered with success rather than an error.
        // The GLFrameSurface is registered with initOpengl2 before the native start, so
        // reInitRender, zoom2, move2 and the snapshot calls use the GLFrameSurface path.
        if (((mstatus & Previewing) == Previewing) && !isStopPreviewing2) {
            listener.PPSuccessHandler(CameraMsg.createMsg("startPreview success", PPSPLAYER_OK));
            return;
        }
        if ((mstatus & Logined) != Logined) {
            listener.PPFailureError(CameraMsg.createMsg("you need connectIPC first!", PPSPLAYER_CONNECT_IPC_FIRST));
            return;
        }
        if (isPreviewing2 == true) {
            listener.PPFailureError(CameraMsg.createMsg("you are startPreview already!", PPSPLAYER_ALREADY_PREVIEW));
            return;
        }
        isPreviewing2 = true;
        PreviewThread2 = new Thread(new Runnable() {
            @Override
            public void run() {
                videoPlayStoplistener = stopListener;
                // Stores the surface and its renderer for PLAY_MODE; the 1280 and 720 arguments do
                // not affect initOpengl2.
                initOpengl2(glSurface, PLAY_MODE, 1280, 720);
                int ret = startPlay2(glSurface, lHandle, 554,
                        isHignPix ? 0 : 1);
                if (ret < 0) {
                    listener.PPFailureError(CameraMsg.createMsg("startPreview failed,error code:%d" + ret, PPSPLAYER_REQUEST_FAILED));
                    isPreviewing2 = false;
                    return;
                }

                synchronized (CameraPlayer.this) {
                    mstatus |= Previewing;// 正在预览
                }

                if (PlayaudioTrack == null) {
                    int bufSize = AudioTrack.getMinBufferSize(sampleRateInHz,
                            channelConfig, audioFormat);
                    PlayaudioTrack = new AudioTrackPlayer(
                            AudioManager.STREAM_MUSIC, sampleRateInHz,
                            channelConfig, audioFormat, bufSize * 2,
                            AudioTrack.MODE_STREAM);
                    if (Build.VERSION.SDK_INT >= 21) {
                        PlayaudioTrack.setVolume(audioTrackVolume);
                    } else {
                        PlayaudioTrack.setStereoVolume(audioTrackVolume, audioTrackVolume);
                    }
                } else {
                    PlayaudioTrack.stop();
                }
                setAudioPlayer(lHandle, PlayaudioTrack, PlayaudioTrack.buffer, PLAY_MODE);
                PlayaudioTrack.play();

                listener.PPSuccessHandler(CameraMsg.createMsg("startPreview success", PPSPLAYER_OK));

                isPreviewing2 = false;
            }
        });
        PreviewThread2.start();
    }

    /**
     * 已废弃
     *
     * @param listener
     */
    @Deprecated
    public void stopPeview2(final CameraPlayerListener listener) {
        // GLFrameSurface counterpart of stopPeview: audio is stopped first, then recording and
        // stopPlay2 run on the worker, and only the Previewing bit is cleared.
        if ((mstatus & Previewing) == Previewing) {
            if (isStopPreviewing2) {
                listener.PPFailureError(CameraMsg.createMsg("stopPreview is already called", PPSPLAYER_ALREADY_CALLED));
                return;
            }
            isStopPreviewing2 = true;
            if (PlayaudioTrack != null) {
                PlayaudioTrack.stop();
            }
            stopPreviewtread2 = new Thread(new Runnable() {
                @Override
                public void run() {

                    if ((mstatus & PlayRecord) == PlayRecord) {
                        stopRecord(lHandle, 0);
                    }
                    stopPlay2(lHandle);
                    mstatus &= ~Previewing;
                    listener.PPSuccessHandler(CameraMsg.createMsg("stop Preview success", PPSPLAYER_OK));
                    isStopPreviewing2 = false;
                    System.gc();
                    Log.e(TAG, "stopPeview success");
                }
            });
            stopPreviewtread2.start();
        } else {
            listener.PPSuccessHandler(CameraMsg.createMsg("no need to stop Preview", PPSPLAYER_OK));
        }
    }

    /**
     * 已废弃
     *
     * @param glSurface
     * @param isHignPix
     * @param listener
     * @param stopListener
     */
    @Deprecated
    public void changePreview2(final GLFrameSurface glSurface,
                               final boolean isHignPix, final CameraPlayerListener listener,
                               final CameraPlayerVideoStopListener stopListener) {
        // Same stop-then-start chain as changePreview, using the GLFrameSurface variants
        // stopPeview2 and startPreview2.
        if (ischangePreviewing2 == false) {
            ischangePreviewing2 = true;
            final boolean mute = (mstatus & PlayMuted) == PlayMuted ? true : false;
            stopPeview2(new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String successMsg) {
                    startPreview2(glSurface, isHignPix,
                            new CameraPlayerListener() {
                                @Override
                                public void PPSuccessHandler(String successMsg) {
                                    enableMute(mute, PLAY_MODE);
                                    listener.PPSuccessHandler(successMsg);
                                    ischangePreviewing2 = false;
                                }

                                @Override
                                public void PPFailureError(String errorMsg) {
                                    listener.PPFailureError(errorMsg);
                                    ischangePreviewing2 = false;
                                }
                            }, stopListener);
                }

                @Override
                public void PPFailureError(String errorMsg) {
                    listener.PPFailureError(errorMsg);
                    ischangePreviewing2 = false;
                }
            });
        }
    }

    /**
     * Current preview entry point. It checks login, link state, an existing preview and a start in
     * flight, in that order. Then, on a worker thread, it wires a PPSMediaCodec and the
     * PPSGLSurfaceView into native playback and audio. Success is reported only after the first
     * frame, signalled through firstrender; if preview is stopped or disconnected before that, the
     * listener receives no success.
     */
    public void startPreview3(final PPSGLSurfaceView surfaceview,
                              final boolean isHignPix, final CameraPlayerListener listener,
                              final CameraPlayerVideoStopListener stopListener) {
        if ((mstatus & Logined) != Logined) {
            listener.PPFailureError(CameraMsg.createMsg("you need connectIPC first!", PPSPLAYER_CONNECT_IPC_FIRST));
            return;
        }
        // A link value below 1 counts as a drop only while mlistenconnectstatus is 1, that is,
        // after login has been reported and before disconnectIPC. The same test guards the other
        // session calls below.
        mconnectstatus = checkconnectstatus(lHandle);
        if ((mconnectstatus < 1) && (mlistenconnectstatus == 1)) {    // 断开了
            listener.PPFailureError(CameraMsg.createMsg("error,expectionly disconnected", PPSPLAYER_DISCONNECTED));
            return;
        }
        if (((mstatus & Previewing) == Previewing) && !isStopPreviewing3) {
            listener.PPFailureError(CameraMsg.createMsg("you are Previewing already", PPSPLAYER_ALREADY_PREVIEW));
            return;
        }
        if (isPreviewing3 == true) {
            listener.PPFailureError(CameraMsg.createMsg("you are startPreview already!", PPSPLAYER_ALREADY_CALLED));
            return;
        }
        isPreviewing3 = true;
        // Reset before the worker starts, so a flag left from earlier cannot end this start's
        // first-frame wait at once.
        firstrender = 0;
        PreviewThread3 = new Thread(new Runnable() {
            @Override
            public void run() {
                videoPlayStoplistener = stopListener;
                // The decoder and view are bound only when no decoder exists. stopPeview3 keeps
                // the decoder and its view, so a different surfaceview passed later is not bound
                // until disconnectIPC has dropped the decoder.
                if (ppsMediaCodec == null) {
                    ppsMediaCodec = new PPSMediaCodec();
                    ppsglSurfaceView = surfaceview;
                    ppsMediaCodec.setGLsurfaceView(ppsglSurfaceView);
                }
                // Tells the native layer which formats the hardware decoder may take for preview.
                // With enablemediacodec at 0, both are sent as 0.
                if (enablemediacodec != 0) {
                    setMediacodecForamt(lHandle, PPSMediaCodec.IsSupportH264(), PPSMediaCodec.IsSupportHEVC(),
                            PLAY_MODE);
                } else {
                    setMediacodecForamt(lHandle, 0, 0, PLAY_MODE);
                }
                int ret = startPlay3(ppsglSurfaceView, ppsMediaCodec, lHandle, 554,
                        isHignPix ? 0 : 1);
                if (ret < 0) {
                    listener.PPFailureError(CameraMsg.createMsg("startPreview failed,error code:%d" + ret, PPSPLAYER_REQUEST_FAILED));
                    isPreviewing3 = false;
                    return;
                }
                // After a successful start, the native side receives the decoder and its
                // ByteBuffer, then the renderer's Y, U and V plane buffers, all tagged PLAY_MODE.
                setVideoPlayer(lHandle, ppsMediaCodec, ppsMediaCodec.buffer, PLAY_MODE);
                setRenderBuffer(lHandle, ppsglSurfaceView.renderer.y,
                        ppsglSurfaceView.renderer.u, ppsglSurfaceView.renderer.v, PLAY_MODE);
                synchronized (CameraPlayer.this) {
                    mstatus |= Previewing;// 正在预览
                }
                if (PlayaudioTrack == null) {
                    int bufSize = AudioTrack.getMinBufferSize(sampleRateInHz,
                            channelConfig, audioFormat);
                    PlayaudioTrack = new AudioTrackPlayer(
                            AudioManager.STREAM_MUSIC, sampleRateInHz,
                            channelConfig, audioFormat, bufSize * 2,
                            AudioTrack.MODE_STREAM);
                    if (Build.VERSION.SDK_INT >= 21) {
                        PlayaudioTrack.setVolume(audioTrackVolume);
                    } else {
                        PlayaudioTrack.setStereoVolume(audioTrackVolume, audioTrackVolume);
                    }
                } else {
                    PlayaudioTrack.stop();
                }
                setAudioPlayer(lHandle, PlayaudioTrack, PlayaudioTrack.buffer, PLAY_MODE);
                PlayaudioTrack.play();

                // Cleared before the first-frame wait, so another start is no longer rejected as
                // in flight. The Previewing bit still rejects it while the wait runs.
                isPreviewing3 = false;
                // 等第一帧绘制成功后返回
                while (((mstatus & Previewing) == Previewing)
                        && !isStopPreviewing3) {
                    // The loop polls every 300 ms. It ends on the first-frame signal (success),
                    // when Previewing is cleared, or when a stop starts; those last two end it
                    // without a reply. While disconnected is set, success is held back until
                    // disconnectIPC clears Previewing.
                    if (firstrender == 1 && disconnected == 0) {
                        Log.e(TAG, "第一次预览绘制成功");
                        listener.PPSuccessHandler(CameraMsg.createMsg("startPreview success", PPSPLAYER_OK));
                        firstrender = 0;
                        break;
                    }
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        PreviewThread3.start();
    }

    /**
     * Needs login and a live link. While previewing, it stops any preview recording, the native
     * stream and the decoder's output stream on a worker, then clears Previewing. The decoder
     * object is kept for the next startPreview3.
     */
    public void stopPeview3(final CameraPlayerListener listener) {
        if ((mstatus & Logined) != Logined) {
            listener.PPFailureError(CameraMsg.createMsg("you need connectIPC first!", PPSPLAYER_CONNECT_IPC_FIRST));
            return;
        }
        mconnectstatus = checkconnectstatus(lHandle);
        if ((mconnectstatus < 1) && (mlistenconnectstatus == 1)) {    // 断开了
            listener.PPFailureError(CameraMsg.createMsg("error,expectionly disconnected", PPSPLAYER_DISCONNECTED));
            return;
        }
        if ((mstatus & Previewing) == Previewing) {
            if (isStopPreviewing3) {
                listener.PPFailureError(CameraMsg.createMsg("stopPreview is already called", PPSPLAYER_ALREADY_CALLED));
                return;
            }
            isStopPreviewing3 = true;
            // Audio stops on the caller thread, so sound ends at once even though the native stop
            // runs later on the worker.
            if (PlayaudioTrack != null) {
                PlayaudioTrack.stop();
            }
            stopPreviewtread3 = new Thread(new Runnable() {
                @Override
                public void run() {

                    if ((mstatus & PlayRecord) == PlayRecord) {
                        stopRecord(lHandle, 0);
                    }
                    stopPlay3(lHandle);
                    // Guarded because disconnectIPC may already have set the decoder to null.
                    if (ppsMediaCodec != null) {
                        ppsMediaCodec.stopstream2();
                    }
                    mstatus &= ~Previewing;
                    listener.PPSuccessHandler(CameraMsg.createMsg("stop Preview success", PPSPLAYER_OK));
                    isStopPreviewing3 = false;
                    System.gc();
                    Log.e(TAG, "stopPeview success");
                }
            });
            stopPreviewtread3.start();
        } else {
            listener.PPSuccessHandler(CameraMsg.createMsg("no need to stop Preview", PPSPLAYER_OK));
        }
    }

    /**
     * Same chain as changePreview on the PPSGLSurfaceView path, but the login and link checks run
     * first and report their errors before any stop. Because startPreview3 reports success only
     * after the first frame, the mute state and ischangePreviewing3 are restored only at that
     * point.
     */
    public void changePreview3(final PPSGLSurfaceView surfaceview,
                               final boolean isHignPix, final CameraPlayerListener listener,
                               final CameraPlayerVideoStopListener stopListener) {
        if ((mstatus & Logined) != Logined) {
            listener.PPFailureError(CameraMsg.createMsg("you need connectIPC first!", PPSPLAYER_CONNECT_IPC_FIRST));
            return;
        }
        mconnectstatus = checkconnectstatus(lHandle);
        if ((mconnectstatus < 1) && (mlistenconnectstatus == 1)) {    // 断开了
            listener.PPFailureError(CameraMsg.createMsg("error,expectionly disconnected", PPSPLAYER_DISCONNECTED));
            return;
        }
        if (ischangePreviewing3 == false) {
            ischangePreviewing3 = true;
            final boolean mute = (mstatus & PlayMuted) == PlayMuted ? true : false;
            stopPeview3(new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String successMsg) {
                    startPreview3(surfaceview, isHignPix,
                            new CameraPlayerListener() {
                                @Override
                                public void PPSuccessHandler(String successMsg) {
                                    enableMute(mute, PLAY_MODE);
                                    listener.PPSuccessHandler(successMsg);
                                    ischangePreviewing3 = false;
                                }

                                @Override
                                public void PPFailureError(String errorMsg) {
                                    listener.PPFailureError(errorMsg);
                                    ischangePreviewing3 = false;
                                }
                            }, stopListener);
                }

                @Override
                public void PPFailureError(String errorMsg) {
                    listener.PPFailureError(errorMsg);
                    ischangePreviewing3 = false;
                }
            });
        }
    }

    /**
     * Asks for the month's record data for videoid and returns it as a JSON array of ints. A
     * duplicate call is only logged, and a null result clears the busy flag without calling the
     * listener, so in both cases the caller gets no reply.
     */
    public void searchPlaybackListOnMonth(final int year, final int month,
                                          final CameraPlayerListener listener, final int videoid) {
        if ((mstatus & Logined) != Logined) {
            listener.PPFailureError(CameraMsg.createMsg("you need connectIPC first!", PPSPLAYER_CONNECT_IPC_FIRST));
            return;
        }
        mconnectstatus = checkconnectstatus(lHandle);
        if ((mconnectstatus < 1) && (mlistenconnectstatus == 1)) {    // 断开了
            listener.PPFailureError(CameraMsg.createMsg("error,expectionly disconnected", PPSPLAYER_DISCONNECTED));
            return;
        }
        if (isSearchMonth) {
            Log.e(TAG, "searchPlaybackListOnMonth is already called");
            return;
        }
        isSearchMonth = true;
        SearchMonthThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int[] monthData = SearchVideoByMonth(year, month, videoid);
                // Null is not reported to the listener; only the busy flag is reset.
                if (monthData == null) {
                    isSearchMonth = false;
                } else {
                    JSONArray json = new JSONArray();
                    for (int i = 0; i < monthData.length; i++) {
                        json.put(monthData[i]);
                    }
                    listener.PPSuccessHandler(json.toString());
                    isSearchMonth = false;
                }
            }
        });
        SearchMonthThread.start();
    }

    /**
     * Returns the day's records for videoid as a JSON array of strings. Unlike the month search, a
     * null result is reported as PPSPLAYER_REQUEST_FAILED.
     */
    public void searchPlaybackListOnday(final int year, final int month, final int day,
                                        final CameraPlayerListener listener, final int videoid) {
        if ((mstatus & Logined) != Logined) {
            listener.PPFailureError(CameraMsg.createMsg("you need connectIPC first!", PPSPLAYER_CONNECT_IPC_FIRST));
            return;
        }
        mconnectstatus = checkconnectstatus(lHandle);
        if ((mconnectstatus < 1) && (mlistenconnectstatus == 1)) {    // 断开了
            listener.PPFailureError(CameraMsg.createMsg("error,expectionly disconnected", PPSPLAYER_DISCONNECTED));
            return;
        }
        if (isSearchDay) {
            Log.e(TAG, "searchPlaybackListOnday is already called");
            return;
        }
        isSearchDay = true;
        SearchDayThread = new Thread(new Runnable() {
            @Override
            public void run() {
                String[] recordDatas = getVideoRecordByDay(year, month, day, videoid);
                if (recordDatas == null) {
                    listener.PPFailureError(CameraMsg.createMsg("getVideoRecordByDay failed", PPSPLAYER_REQUEST_FAILED));
                    isSearchDay = false;
                } else {
                    JSONArray json = new JSONArray();
                    for (int i = 0; i < recordDatas.length; i++) {
                        json.put(recordDatas[i]);
                    }
                    listener.PPSuccessHandler(json.toString());
                    isSearchDay = false;
                }

            }
        });
        SearchDayThread.start();
    }

    private boolean isPlaybacking;

    /**
     * 已废弃
     *
     * @param glSurface
     * @param starttime
     * @param listener
     * @param stoplistener
     * @param videoid
     */
    @Deprecated
    public void startPlaybackSd(final ViEAndroidGLES20 glSurface,
                                final String starttime, final CameraPlayerListener listener,
                                final CameraPlayerVideoStopListener stoplistener, final int videoid) {
        // Answers success if playback is already running and not being stopped; a start in flight
        // is only logged. playRecord does the actual work.
        if (((mstatus & Playbacking) == Playbacking) && !isStopPlaybacking) {
            listener.PPSuccessHandler(CameraMsg.createMsg("startPlaybackSd success", PPSPLAYER_OK));
            return;
        }
        if (isPlaybacking == true) {
            Log.e(TAG, "startPlaybackSd is already called");
            return;
        }
        isPlaybacking = true;
        PlaybackThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int ret = playRecord(glSurface, starttime, stoplistener, videoid);
                if (ret < 0) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("errorcode", ret);
                        // Failures come back as JSON errorcode and errormsg. -14 is described as
                        // someone else already playing back, and any other negative as a generic
                        // playback failure.
                        if (ret == -14) {
                            json.put("errormsg", "有人正在回放");
                        } else {
                            json.put("errormsg", "回放失败");
                        }
                        listener.PPFailureError(json.toString());
                    } catch (JSONException e) {
                        listener.PPFailureError(e.getMessage());
                    }
                    isPlaybacking = false;
                } else {
                    // Set only after playRecord returns. playRecord itself refuses to run while
                    // the bit is already set.
                    mstatus |= Playbacking;// 正在回放
                    listener.PPSuccessHandler(CameraMsg.createMsg("startPlaybackSd success", PPSPLAYER_OK));
                    isPlaybacking = false;
                }
            }
        });
        PlaybackThread.start();
    }

    /**
     * 已废弃
     *
     * @param glSurface
     * @param starttime
     * @param listener
     * @param stoplistener
     * @param videoid
     */
    @Deprecated
    public void startPlaybackSd2(final GLFrameSurface glSurface,
                                 final String starttime, final CameraPlayerListener listener,
                                 final CameraPlayerVideoStopListener stoplistener, final int videoid) {
        // GLFrameSurface counterpart of startPlaybackSd, using playRecord2 and its own in-flight
        // and stop flags.
        if (((mstatus & Playbacking) == Playbacking) && !isStopPlaybacking2) {
            listener.PPSuccessHandler(CameraMsg.createMsg("startPlaybackSd success", PPSPLAYER_OK));
            return;
        }
        if (isPlaybacking2 == true) {
            Log.e(TAG, "startPlaybackSd is already called");
            return;
        }
        isPlaybacking2 = true;
        PlaybackThread2 = new Thread(new Runnable() {
            @Override
            public void run() {
                int ret = playRecord2(glSurface, starttime, stoplistener, videoid);
                if (ret < 0) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("errorcode", ret);
                        if (ret == -14) {
                            json.put("errormsg", "有人正在回放");
                        } else {
                            json.put("errormsg", "回放失败");
                        }
                        listener.PPFailureError(json.toString());
                    } catch (JSONException e) {
                        listener.PPFailureError(e.getMessage());
                    }
                    isPlaybacking2 = false;
                } else {
                    mstatus |= Playbacking;// 正在回放
                    listener.PPSuccessHandler(CameraMsg.createMsg("startPlaybackSd success", PPSPLAYER_OK));
                    isPlaybacking2 = false;
                }
            }
        });
        PlaybackThread2.start();
    }

    private boolean isPlaybacking2;
    private boolean isPlaybacking3;

    /**
     * 回放接口，需要传递已经初始化好参数的PPSGLSurfaceView
     *
     * @param glSurface
     * @param starttime
     * @param listener
     * @param stoplistener
     * @param videoid
     */
    public void startPlaybackSd3(final PPSGLSurfaceView glSurface,
                                 final String starttime, final CameraPlayerListener listener,
                                 final CameraPlayerVideoStopListener stoplistener, final int videoid) {
        // Current playback entry point. If a start is in flight or playback is already running, it
        // only logs and returns, so the listener hears nothing. The view is stored before the
        // worker starts. The worker binds it to ppsMediaCodec2, calls playRecord3 and, like
        // startPreview3, reports success only after firstrender2 signals the first frame.
        if ((mstatus & Logined) != Logined) {
            listener.PPFailureError(CameraMsg.createMsg("you need connectIPC first!", PPSPLAYER_CONNECT_IPC_FIRST));
            return;
        }
        mconnectstatus = checkconnectstatus(lHandle);
        if ((mconnectstatus < 1) && (mlistenconnectstatus == 1)) {    // 断开了
            listener.PPFailureError(CameraMsg.createMsg("error,expectionly disconnected", PPSPLAYER_DISCONNECTED));
            return;
        }
        if (((mstatus & Playbacking) == Playbacking) && !isStopPlaybacking3) {
            Log.e(TAG, "startPlaybackSd is already playing");
            return;
        }
        if (isPlaybacking3 == true) {
            Log.e(TAG, "startPlaybackSd3 is already called");
            return;
        }
        isPlaybacking3 = true;
        // Stored on the caller thread, so Playbacksnapshot, zoom2 and move2 take the
        // PPSGLSurfaceView path even before playback has finished starting.
        ppsglSurfaceView2 = glSurface;
        PlaybackThread3 = new Thread(new Runnable() {
            @Override
            public void run() {
                // Reset on the worker before playRecord3, so the wait below ends only on a signal
                // from this start.
                firstrender2 = 0;
                if (ppsMediaCodec2 == null) {
                    ppsMediaCodec2 = new PPSMediaCodec();
                }
                // Unlike preview, the view is rebound to the decoder on every start, so a new
                // PPSGLSurfaceView takes effect without a disconnect.
                ppsMediaCodec2.setGLsurfaceView(ppsglSurfaceView2);
                int ret = playRecord3(ppsglSurfaceView2, ppsMediaCodec2, starttime, stoplistener, videoid);
                if (ret < 0) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("errorcode", ret);
                        if (ret == -14) {
                            json.put("errormsg", "有人正在回放");
                        } else {
                            json.put("errormsg", "回放失败");
                        }
                        listener.PPFailureError(json.toString());
                    } catch (JSONException e) {
                        listener.PPFailureError(e.getMessage());
                    }
                    isPlaybacking3 = false;
                } else {
                    mstatus |= Playbacking;// 正在回放
                    isPlaybacking3 = false;
                    //等第一帧元素绘制成功返回
                    while (((mstatus & Playbacking) == Playbacking)
                            && !isStopPlaybacking3) {
                        // Success needs the first-frame signal with no disconnect pending. A stop
                        // or a cleared Playbacking bit ends the loop with no reply.
                        if (firstrender2 == 1 && disconnected == 0) {
                            Log.e(TAG, "第一次回放绘制成功");
                            listener.PPSuccessHandler(CameraMsg.createMsg("startPlaybackSd3 success", PPSPLAYER_OK));
                            firstrender2 = 0;
                            break;
                        }
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        PlaybackThread3.start();
    }

    /**
     * @param cmd seek=0,pause=1,Resume=2
     */
    public void sendPlaybackCmd(final int cmd, final String seektime,
                                final CameraPlayerListener listener, final CameraPlayerVideoSeekListener seeklistener, boolean isNewfirmware) {
        // Sends seek, pause and resume on separate worker threads with separate busy flags, so the
        // three can overlap. A repeated seek reports "is seeking!", while a repeated pause or
        // resume returns without a reply. An unknown cmd is only logged.
        if ((mstatus & Logined) != Logined) {
            listener.PPFailureError(CameraMsg.createMsg("you need connectIPC first!", PPSPLAYER_CONNECT_IPC_FIRST));
            return;
        }
        mconnectstatus = checkconnectstatus(lHandle);
        if ((mconnectstatus < 1) && (mlistenconnectstatus == 1)) {    // 断开了
            listener.PPFailureError(CameraMsg.createMsg("error,expectionly disconnected", PPSPLAYER_DISCONNECTED));
            return;
        }
        // Playback must be running. A preview alone does not qualify.
        if (((mstatus & Playbacking) != Playbacking) &&
                ((mstatus & Playbacking) != Playbacking)) {
            listener.PPFailureError(CameraMsg.createMsg("please playback first!", PPSPLAYER_PREVIEW_OR_PLAYBACK_FIRST));
            return;
        }
        switch (cmd) {
            case SD_PLAYBACK_SEEK:
                Log.e(TAG, "seek:" + seektime);
                if (isSeeking) {
                    listener.PPFailureError("is seeking!");
                    return;
                }
                isSeeking = true;
                SeekThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // seekVideo stores seeklistener for videoSeekCallback and then starts the
                        // native seek to seektime.
                        int ret = seekVideo(seektime, seeklistener, isNewfirmware);
                        if (ret < 0) {
                            listener.PPFailureError(CameraMsg.createMsg("sendPlaybackCmd seek failed,error code:" + ret, PPSPLAYER_REQUEST_FAILED));
                        } else {
                            listener.PPSuccessHandler(CameraMsg.createMsg("sendPlaybackCmd seek success", PPSPLAYER_OK));
                        }
                        isSeeking = false;
                    }
                });
                SeekThread.start();
                break;
            case SD_PLAYBACK_PASUE:
                Log.e(TAG, "pause");
                if (isPausing) {
                    return;
                }
                isPausing = true;
                PauseThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // pauseRecordPlay and continueRecordPlay return -1 themselves if playback
                        // ended before the worker ran.
                        int ret = pauseRecordPlay();
                        if (ret < 0) {
                            listener.PPFailureError(CameraMsg.createMsg("sendPlaybackCmd pause failed,error code:" + ret, PPSPLAYER_REQUEST_FAILED));
                        } else {
                            listener.PPSuccessHandler(CameraMsg.createMsg("sendPlaybackCmd pause success", PPSPLAYER_OK));
                        }
                        isPausing = false;
                    }
                });
                PauseThread.start();
                break;
            case SD_PLAYBACK_RESUME:
                Log.e(TAG, "resume");
                if (isResuming) {
                    return;
                }
                isResuming = true;
                ResumeThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int ret = continueRecordPlay();
                        if (ret < 0) {
                            listener.PPFailureError(CameraMsg.createMsg("sendPlaybackCmd resume failed,error code:" + ret, PPSPLAYER_REQUEST_FAILED));
                        } else {
                            listener.PPSuccessHandler(CameraMsg.createMsg("sendPlaybackCmd resume success", PPSPLAYER_OK));
                        }
                        isResuming = false;
                    }
                });
                ResumeThread.start();
                break;

            default:
                Log.e(TAG, "sendPlaybackCmd:unknown cmd:" + cmd);
                break;
        }
    }

    private boolean isStopPlaybacking2;

    private boolean isStopPlaybacking;

    /**
     * 已废弃
     *
     * @param listener
     */
    @Deprecated
    public void stopPlaybackSd(final CameraPlayerListener listener) {
        // Unlike the preview stops, Playbacking is cleared only when the native stop returns 0 or
        // more. A failure leaves the bit set, so stop can be called again.
        if ((mstatus & Playbacking) != Playbacking) {
            listener.PPSuccessHandler(CameraMsg.createMsg("no need to stop Playback", PPSPLAYER_OK));
            return;
        }
        if (isStopPlaybacking) {
            listener.PPFailureError(CameraMsg.createMsg("stop Playback is already called", PPSPLAYER_ALREADY_CALLED));
            return;
        }
        isStopPlaybacking = true;
        if (PlaybackaudioTrack != null) {
            PlaybackaudioTrack.stop();
        }
        StopPlaybackThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if ((mstatus & PlaybackRecord) == PlaybackRecord) {
                    stopRecord(lHandle, 1);
                }
                // Playback recording is stopped first. PlaybackRecord itself is left as it was, as
                // in the preview stops.
                int ret = stopRecordPlay(lHandle);
                Log.e(TAG, "stopRecordPlay ret:" + ret);
                if (ret < 0) {
                    listener.PPFailureError(CameraMsg.createMsg("stopPlaybackSd failed,error code:" + ret, PPSPLAYER_REQUEST_FAILED));
                } else {
                    synchronized (CameraPlayer.this) {
                        mstatus &= ~Playbacking;
                    }
                    listener.PPSuccessHandler(CameraMsg.createMsg("stopPlaybackSd success", PPSPLAYER_OK));
                }
                isStopPlaybacking = false;
            }
        });
        StopPlaybackThread.start();
    }

    /**
     * 已废弃
     *
     * @param listener
     */
    @Deprecated
    public void stopPlaybackSd2(final CameraPlayerListener listener) {
        // GLFrameSurface counterpart of stopPlaybackSd, using stopRecordPlay2 and the same rule
        // that only success clears Playbacking.
        if ((mstatus & Playbacking) != Playbacking) {
            listener.PPSuccessHandler(CameraMsg.createMsg("no need to stop Playback", PPSPLAYER_OK));
            return;
        }
        if (isStopPlaybacking2) {
            listener.PPFailureError(CameraMsg.createMsg("stop Playback is already called", PPSPLAYER_ALREADY_CALLED));
            return;
        }
        isStopPlaybacking2 = true;
        if (PlaybackaudioTrack != null) {
            PlaybackaudioTrack.stop();
        }
        StopPlaybackThread2 = new Thread(new Runnable() {
            @Override
            public void run() {
                if ((mstatus & PlaybackRecord) == PlaybackRecord) {
                    stopRecord(lHandle, 1);
                }
                int ret = stopRecordPlay2(lHandle);
                Log.e(TAG, "stopRecordPlay ret:" + ret);
                if (ret < 0) {
                    listener.PPFailureError(CameraMsg.createMsg("stopPlaybackSd failed,error code:" + ret, PPSPLAYER_REQUEST_FAILED));
                } else {
                    synchronized (CameraPlayer.this) {
                        mstatus &= ~Playbacking;
                    }
                    listener.PPSuccessHandler(CameraMsg.createMsg("stopPlaybackSd success", PPSPLAYER_OK));
                }
                isStopPlaybacking2 = false;
            }
        });
        StopPlaybackThread2.start();
    }

    public void stopPlaybackSd3(final CameraPlayerListener listener) {
        // Needs login and a live link. It then stops playback recording, native playback and the
        // decoder's output stream on a worker. Audio is stopped on the caller thread first.
        if ((mstatus & Logined) != Logined) {
            listener.PPFailureError(CameraMsg.createMsg("you need connectIPC first!", PPSPLAYER_CONNECT_IPC_FIRST));
            return;
        }
        mconnectstatus = checkconnectstatus(lHandle);
        if ((mconnectstatus < 1) && (mlistenconnectstatus == 1)) {    // 断开了
            listener.PPFailureError(CameraMsg.createMsg("error,expectionly disconnected", PPSPLAYER_DISCONNECTED));
            return;
        }
        if ((mstatus & Playbacking) != Playbacking) {
            listener.PPSuccessHandler(CameraMsg.createMsg("no need to stop Playback", PPSPLAYER_OK));
            return;
        }
        if (isStopPlaybacking3) {
            listener.PPFailureError(CameraMsg.createMsg("stop Playback is already called", PPSPLAYER_ALREADY_CALLED));
            return;
        }
        isStopPlaybacking3 = true;
        if (PlaybackaudioTrack != null) {
            PlaybackaudioTrack.stop();
        }
        StopPlaybackThread3 = new Thread(new Runnable() {
            @Override
            public void run() {
                if ((mstatus & PlaybackRecord) == PlaybackRecord) {
                    stopRecord(lHandle, 1);
                }
                int ret = stopRecordPlay3(lHandle);
                // The decoder stream stops whatever ret is; only the Playbacking bit depends on
                // the result.
                ppsMediaCodec2.stopstream2();
                Log.e(TAG, "stopRecordPlay ret:" + ret);
                if (ret < 0) {
                    listener.PPFailureError(CameraMsg.createMsg("stopPlaybackSd failed,error code:" + ret, PPSPLAYER_REQUEST_FAILED));
                } else {
                    synchronized (CameraPlayer.this) {
                        mstatus &= ~Playbacking;
                    }
                    listener.PPSuccessHandler(CameraMsg.createMsg("stopPlaybackSd success", PPSPLAYER_OK));
                }
                isStopPlaybacking3 = false;
            }
        });
        StopPlaybackThread3.start();
    }

    /**
     * Unlike getCurrentTime, this asks the native layer without checking Playbacking.
     */
    public int getPlaybackTime() {
        return getCurrnetPlayTime(lHandle);
    }

    /**
     * Synchronous playback start used by startPlaybackSd. It returns -1 without any native call
     * unless the player is logged in and not already playing back. On success it creates or reuses
     * the playback audio track, sized at the minimum buffer, and starts it.
     */
    @Deprecated
    public int playRecord(final ViEAndroidGLES20 glSurface,
                          final String starttime, final CameraPlayerVideoStopListener listener, int videoid) {
        int ret = -1;
        if (((mstatus & Playbacking) != Playbacking) && (mstatus & Logined) == Logined) {

            videoPlaybackStoplistener = listener;

            ret = startRecordPlay(glSurface, lHandle, starttime, videoid);
            if (ret >= 0) {
                if (PlaybackaudioTrack == null) {
                    int bufSize = AudioTrack.getMinBufferSize(sampleRateInHz,
                            channelConfig, audioFormat);
                    PlaybackaudioTrack = new AudioTrackPlayer(
                            AudioManager.STREAM_MUSIC, sampleRateInHz,
                            channelConfig, audioFormat, bufSize,
                            AudioTrack.MODE_STREAM);
                    if (Build.VERSION.SDK_INT >= 21) {
                        PlaybackaudioTrack.setVolume(audioTrackVolume);
                    } else {
                        PlaybackaudioTrack.setStereoVolume(audioTrackVolume, audioTrackVolume);
                    }
                } else {
                    PlaybackaudioTrack.stop();
                }
                setAudioPlayer(lHandle, PlaybackaudioTrack, PlaybackaudioTrack.buffer, PLAYBACK_MODE);
                PlaybackaudioTrack.play();
            }
        }
        return ret;
    }

    /**
     * Same as playRecord, but the GLFrameSurface is registered for PLAYBACK_MODE with initOpengl2
     * before the native start.
     */
    public int playRecord2(final GLFrameSurface glSurface,
                           final String starttime, final CameraPlayerVideoStopListener listener, int videoid) {
        int ret = -1;
        if (((mstatus & Playbacking) != Playbacking) && (mstatus & Logined) == Logined) {

            videoPlaybackStoplistener = listener;

            initOpengl2(glSurface, PLAYBACK_MODE, 1280, 720);
            ret = startRecordPlay2(glSurface, lHandle, starttime, videoid);
            if (ret >= 0) {
                if (PlaybackaudioTrack == null) {
                    int bufSize = AudioTrack.getMinBufferSize(sampleRateInHz,
                            channelConfig, audioFormat);
                    PlaybackaudioTrack = new AudioTrackPlayer(
                            AudioManager.STREAM_MUSIC, sampleRateInHz,
                            channelConfig, audioFormat, bufSize,
                            AudioTrack.MODE_STREAM);
                    if (Build.VERSION.SDK_INT >= 21) {
                        PlaybackaudioTrack.setVolume(audioTrackVolume);
                    } else {
                        PlaybackaudioTrack.setStereoVolume(audioTrackVolume, audioTrackVolume);
                    }
                } else {
                    PlaybackaudioTrack.stop();
                }
                setAudioPlayer(lHandle, PlaybackaudioTrack, PlaybackaudioTrack.buffer, PLAYBACK_MODE);
                PlaybackaudioTrack.play();
            }
        }
        return ret;
    }

    /**
     * Called by startPlaybackSd3 on its worker. It tells the native side which decoder formats to
     * allow, starts playback at starttime and then wires the video, render buffers and audio for
     * PLAYBACK_MODE.
     */
    public int playRecord3(final PPSGLSurfaceView glSurface,
                           PPSMediaCodec mediacodec,
                           final String starttime, final CameraPlayerVideoStopListener listener, int videoid) {
        int ret = -1;
        if (((mstatus & Playbacking) != Playbacking) && (mstatus & Logined) == Logined) {
            videoPlaybackStoplistener = listener;
            if (enablemediacodec != 0) {
                setMediacodecForamt(lHandle, PPSMediaCodec.IsSupportH264(), PPSMediaCodec.IsSupportHEVC(),
                        PLAYBACK_MODE);
            } else {
                setMediacodecForamt(lHandle, 0, 0, PLAYBACK_MODE);
            }
            ret = startRecordPlay3(glSurface, mediacodec, lHandle, starttime, videoid);
            if (ret >= 0) {
                // setVideoPlayer uses the ppsMediaCodec2 field rather than the mediacodec
                // argument. The two are the same object when startPlaybackSd3 is the caller.
                setVideoPlayer(lHandle, ppsMediaCodec2, ppsMediaCodec2.buffer, PLAYBACK_MODE);
                setRenderBuffer(lHandle, glSurface.renderer.y,
                        glSurface.renderer.u, glSurface.renderer.v, PLAYBACK_MODE);
                if (PlaybackaudioTrack == null) {
                    int bufSize = AudioTrack.getMinBufferSize(sampleRateInHz,
                            channelConfig, audioFormat);
                    PlaybackaudioTrack = new AudioTrackPlayer(
                            AudioManager.STREAM_MUSIC, sampleRateInHz,
                            channelConfig, audioFormat, bufSize,
                            AudioTrack.MODE_STREAM);
                    if (Build.VERSION.SDK_INT >= 21) {
                        PlaybackaudioTrack.setVolume(audioTrackVolume);
                    } else {
                        PlaybackaudioTrack.setStereoVolume(audioTrackVolume, audioTrackVolume);
                    }
                } else {
                    PlaybackaudioTrack.stop();
                }
                setAudioPlayer(lHandle, PlaybackaudioTrack, PlaybackaudioTrack.buffer, PLAYBACK_MODE);
                PlaybackaudioTrack.play();
            }
        }
        return ret;
    }

    /**
     * Returns -1 when not playing back, otherwise the native pause result for the current handle.
     */
    public int pauseRecordPlay() {
        if ((mstatus & Playbacking) != Playbacking) {
            return -1;
        }
        return pauseRecordPlay(lHandle);
    }

    public int continueRecordPlay() {
        if ((mstatus & Playbacking) != Playbacking) {
            return -1;
        }
        return continueRecordPlay(lHandle);
    }

    /**
     * Synchronous stop through the older native stopRecordPlay. It clears Playbacking only on
     * success and leaves audio and recording alone.
     */
    public void stopRecordPlay() {
        int ret = stopRecordPlay(lHandle);

        if (ret >= 0) {
            synchronized (CameraPlayer.this) {
                mstatus &= ~Playbacking;
            }
        }
    }

    /**
     * Passes the native array through, so a failed query reaches the caller as null.
     */
    public String[] getVideoRecordByDay(int year, int month, int day, int videoid) {
        String[] recordDatas = SearchVideoByDay(lHandle, year, month, day, videoid);
        if (recordDatas == null)
            recordDatas = null;

        return recordDatas;
    }

    /**
     * Supplies the current handle to the native month search; the result may be null.
     */
    public int[] SearchVideoByMonth(int year, int month, int videoid) {
        return SearchVideoByMonth(lHandle, year, month, videoid);
    }

    /**
     * Mutes or unmutes whichever stream is active, and prefers preview when both run. Returns -1
     * when neither is running.
     */
    public int enableMute(boolean mute) {
        if ((mstatus & Previewing) == Previewing) {
            return enableMute(mute, PLAY_MODE);
        } else if ((mstatus & Playbacking) == Playbacking) {
            return enableMute(mute, PLAYBACK_MODE);
        } else {
            return -1;
        }
    }

    /**
     * Applies mute to the given mode only while preview or playback runs, and returns 0 in every
     * case, even when nothing was done. It informs the native layer, sets or clears PlayMuted or
     * PlaybackMuted, and on API 21 and later sets the matching track's volume to 0 or to 1.0, not
     * to audioTrackVolume. Below API 21, only the native call and the bit change happen.
     */
    public int enableMute(boolean mute, int mode) {
        if ((mstatus & Previewing) == Previewing
                || (mstatus & Playbacking) == Playbacking) {
            if (mute) {
                setMuteEnable(lHandle, (mute ? 1 : 0), mode);
                if (mute) {
                    // Example: mute in PLAYBACK_MODE sets bit 256, and in PLAY_MODE it sets bit
                    // 128.
                    mstatus |= mode == PLAY_MODE ? PlayMuted : PlaybackMuted;
                    if (Build.VERSION.SDK_INT >= 21) {
                        if (mode == PLAY_MODE) {
                            PlayaudioTrack.setVolume(0.0f);
                        } else {
                            PlaybackaudioTrack.setVolume(0.0f);
                        }
                        Log.e(TAG, "disable Volume");
                    }
                } else {
                    mstatus &= ~(mode == PLAY_MODE ? PlayMuted : PlaybackMuted);
                    if (Build.VERSION.SDK_INT >= 21) {
                        if (mode == PLAY_MODE) {
                            PlayaudioTrack.setVolume(1.0f);
                        } else {
                            PlaybackaudioTrack.setVolume(1.0f);
                        }
                        Log.e(TAG, "enable Volume");
                    }
                }
            } else {
                setMuteEnable(lHandle, (mute ? 1 : 0), mode);
                if (mute) {
                    mstatus |= mode == PLAY_MODE ? PlayMuted : PlaybackMuted;
                    if (Build.VERSION.SDK_INT >= 21) {
                        if (mode == PLAY_MODE) {
                            PlayaudioTrack.setVolume(0.0f);
                        } else {
                            PlaybackaudioTrack.setVolume(0.0f);
                        }
                        Log.e(TAG, "disable Volume");
                    }
                } else {
                    mstatus &= ~(mode == PLAY_MODE ? PlayMuted : PlaybackMuted);
                    if (Build.VERSION.SDK_INT >= 21) {
                        if (mode == PLAY_MODE) {
                            PlayaudioTrack.setVolume(1.0f);
                        } else {
                            PlaybackaudioTrack.setVolume(1.0f);
                        }
                        Log.e(TAG, "enable Volume");
                    }
                }
            }
        }
        return 0;
    }

    /**
     * 普通录音对讲
     */
    public void startvoicetalk(final CameraPlayerListener listener, final CameraPlayerRecordVolumeListener recordListener) {
        // Starts two-way audio. On a worker it creates a new UtilRecord wired to onRecordListener,
        // starts capture, then opens the native voice channel with the phone's manufacturer and
        // model. Capture begins before startVoice, but onRecordListener forwards chunks only once
        // Voicing is set, so earlier chunks are dropped. On failure the recorder is stopped again.
        if ((mstatus & Logined) != Logined) {
            listener.PPFailureError(CameraMsg.createMsg("you need connectIPC first!", PPSPLAYER_CONNECT_IPC_FIRST));
            return;
        }
        mconnectstatus = checkconnectstatus(lHandle);
        if ((mconnectstatus < 1) && (mlistenconnectstatus == 1)) {    // 断开了
            listener.PPFailureError(CameraMsg.createMsg("error,expectionly disconnected", PPSPLAYER_DISCONNECTED));
            return;
        }
        // Both the in-flight flag and the Voicing bit block a second start, without a reply.
        if (isVoicing || (mstatus & Voicing) == Voicing) {
            return;
        }
        isVoicing = true;
        VoiceThread = new Thread(new Runnable() {
            @Override
            public void run() {
                record = new UtilRecord();
                recordVolumeListener = recordListener;
                record.setOnRecordListener(onRecordListener);
                record.startRecord();
                // 开始语音对讲
                int ret = startVoice(lHandle, Build.MANUFACTURER, Build.MODEL);

                if (ret >= 0) {
                    mstatus |= Voicing;// 正在讲话
                    listener.PPSuccessHandler(CameraMsg.createMsg("startvoicetalk success", PPSPLAYER_OK));
                    isVoicing = false;
                } else {
                    record.stopRecord();
                    listener.PPFailureError(CameraMsg.createMsg("startvoicetalk failed,errorcode:" + ret, PPSPLAYER_REQUEST_FAILED));
                    isVoicing = false;
                }
            }
        });
        VoiceThread.start();
    }

    /**
     * vqe语音对讲
     */
    public void startVoiceTalkForVQE(final CameraPlayerListener listener, final CameraPlayerRecordVolumeListener recordListener) {
        // Same checks and flags as startvoicetalk, but no UtilRecord is created here. Audio on
        // this path does not pass through onRecordListener or sendVoice, and recordListener is
        // only stored.
        if ((mstatus & Logined) != Logined) {
            listener.PPFailureError(CameraMsg.createMsg("you need connectIPC first!", PPSPLAYER_CONNECT_IPC_FIRST));
            return;
        }
        mconnectstatus = checkconnectstatus(lHandle);
        if ((mconnectstatus < 1) && (mlistenconnectstatus == 1)) {    // 断开了
            listener.PPFailureError(CameraMsg.createMsg("error,expectionly disconnected", PPSPLAYER_DISCONNECTED));
            return;
        }
        if (isVoicing || (mstatus & Voicing) == Voicing) {
            return;
        }
        isVoicing = true;
        VoiceThread = new Thread(new Runnable() {
            @Override
            public void run() {
                recordVolumeListener = recordListener;
                // 开始语音对讲
                int ret = startVoiceForVQE(lHandle, Build.MANUFACTURER, Build.MODEL);

                if (ret >= 0) {
                    mstatus |= Voicing;// 正在讲话
                    listener.PPSuccessHandler(CameraMsg.createMsg("startvoicetalk success", PPSPLAYER_OK));
                    isVoicing = false;
                } else {
                    listener.PPFailureError(CameraMsg.createMsg("startvoicetalk failed,errorcode:" + ret, PPSPLAYER_REQUEST_FAILED));
                    isVoicing = false;
                }
            }
        });
        VoiceThread.start();
    }

    /**
     * Needs login, a live link and an active talk. The recorder stops on the caller thread before
     * native stopVoice, so no chunks are sent while the channel closes. Voicing is cleared only if
     * stopVoice succeeds.
     */
    public void stopvoicetalk(final CameraPlayerListener listener) {

        if ((mstatus & Logined) != Logined) {
            listener.PPFailureError(CameraMsg.createMsg("you need connectIPC first!", PPSPLAYER_CONNECT_IPC_FIRST));
            return;
        }
        mconnectstatus = checkconnectstatus(lHandle);
        if ((mconnectstatus < 1) && (mlistenconnectstatus == 1)) {    // 断开了
            listener.PPFailureError(CameraMsg.createMsg("error,expectionly disconnected", PPSPLAYER_DISCONNECTED));
            return;
        }

        // Not talking is reported as a failure with a plain string, not CameraMsg json. The same
        // holds for a stop already in progress.
        if ((mstatus & Voicing) != Voicing) {
            listener.PPFailureError("no need to stop voicetalk");
            return;
        }

        if (isStopVoicing) {
            listener.PPFailureError("you are stop voicing now");
            return;
        }
        if (record != null) {
            record.stopRecord();
        }
        isStopVoicing = true;
        StopVoiceThread = new Thread(new Runnable() {

            @Override
            public void run() {
                int ret = stopVoice(lHandle);
                if (ret >= 0) {
                    mstatus &= ~Voicing;// 停止讲话
                    listener.PPSuccessHandler(CameraMsg.createMsg("stopvoicetalk success", PPSPLAYER_OK));
                } else {
                    listener.PPFailureError(CameraMsg.createMsg("stopvoicetalk failed,error code:" + ret, PPSPLAYER_REQUEST_FAILED));
                }
                isStopVoicing = false;
            }
        });
        StopVoiceThread.start();
    }

    // snapshot callback
    public void PlaysnapShotCallback(int[] bitmapData) {
        // Receives the preview frame as packed ARGB ints, one per pixel, and builds an ARGB_4444
        // Bitmap for snapShotPlayListener. The size comes from the native width and height. If
        // their product does not match the array length, the known lengths pick 1280x720,
        // 1920x1080 or 640x360, and any other length is treated as 16:9.
        if (bitmapData == null) return;
        if (bitmapData.length == 0) return;
        if (snapShotPlayListener == null) return;
        Bitmap bmp = null;
        try {
            int width = getVideoWidth(PLAY_MODE);
            int height = getVideoHeight(PLAY_MODE);
            if (width * height != bitmapData.length) {
                switch (bitmapData.length) {
                    case 921600:// 720p:1280*720
                        width = 1280;
                        height = 720;
                        break;
                    case 2073600:// 1080p:1920*1080
                        width = 1920;
                        height = 1080;
                        break;
                    case 230400:// 360p:640*360
                        width = 640;
                        height = 360;
                        break;
                    default:
                        // 16:9 fallback: 16*unit times 9*unit is 144*unit*unit, so unit is the
                        // square root of length/144. Example: 518400 ints give 3600, so unit is 60
                        // and the size is 960x540. Integer division and the int cast round down,
                        // so a length that fits no exact 16:9 size yields a slightly smaller image
                        // than the data.
                        int unit = (int) Math.sqrt(bitmapData.length / 144);
                        width = unit * 16;
                        height = unit * 9;
                        break;
                }
            }
            // createBitmap reads width ints per row starting at offset 0. If the array is too
            // short it throws, and the catch turns that into a return with no callback.
            bmp = Bitmap.createBitmap(bitmapData, 0, width,
                    width, height,
                    Bitmap.Config.ARGB_4444);
            if (bmp == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        snapShotPlayListener.onCameraPlayerSnapShotSuccessed(bmp);
    }

    // snapshot callback
    public void PlaybacksnapShotCallback(int[] bitmapData) {
        // Playback counterpart of PlaysnapShotCallback, using PLAYBACK_MODE dimensions. Here an
        // OutOfMemoryError during createBitmap is also caught; bmp then stays null and the
        // listener is skipped.
        if (bitmapData == null) return;
        if (bitmapData.length == 0) return;
        if (snapShotPlaybackListener == null) return;
        Bitmap bmp = null;
        try {
            int width = getVideoWidth(PLAYBACK_MODE);
            int height = getVideoHeight(PLAYBACK_MODE);
            if (width * height != bitmapData.length) {
                switch (bitmapData.length) {
                    case 921600:// 720p:1280*720
                        width = 1280;
                        height = 720;
                        break;
                    case 2073600:// 1080p:1920*1080
                        width = 1920;
                        height = 1080;
                        break;
                    case 230400:// 360p:640*360
                        width = 640;
                        height = 360;
                        break;
                    default:
                        int unit = (int) Math.sqrt(bitmapData.length / 144);
                        width = unit * 16;
                        height = unit * 9;
                        break;
                }
            }
            bmp = Bitmap.createBitmap(bitmapData, 0, width,
                    width, height,
                    Bitmap.Config.ARGB_4444);
        } catch (Exception e) {
            return;
        } catch (OutOfMemoryError err) {

        }
        if (bmp != null) {
            snapShotPlaybackListener.onCameraPlayerSnapShotSuccessed(bmp);
        }
    }

    /**
     * Saves the current preview frame as a JPEG at path. With a PPSGLSurfaceView in hardware
     * decode mode, the view captures and reports the image itself. Otherwise a worker installs a
     * listener that saveBitmapToJPGE uses when PlaysnapShotCallback delivers the frame, then
     * requests the frame with snapShot.
     */
    public void Playsnapshot(final String path, final CameraPlayerListener listener) {
        if ((mstatus & Previewing) != Previewing) {
            listener.PPFailureError(CameraMsg.createMsg("snapshot failed", PPSPLAYER_REQUEST_FAILED));
            return;
        }
        if (isPlaySnapshoting == true) {
            listener.PPFailureError(CameraMsg.createMsg("Snapshot is already called", PPSPLAYER_ALREADY_CALLED));
            return;
        }
        isPlaySnapshoting = true;
        if (ppsglSurfaceView != null) {
            if (ppsglSurfaceView.renderer.decode_mode == ppsglSurfaceView.renderer.HARD_DECODE_MODE) {
                ppsglSurfaceView.takephoto(path, listener);
                isPlaySnapshoting = false;
            } else {
                // Software decode: the frame comes back asynchronously through
                // PlaysnapShotCallback rather than from the snapShot return value.
                PlaySnapShotThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        snapShotPlayListener = new CameraPlayerSnapShotListener() {
                            @Override
                            public void onCameraPlayerSnapShotSuccessed(Bitmap bitmap) {
                                saveBitmapToJPGE(bitmap, path, listener);
                            }
                        };
                        // A non-negative return only means the request was accepted. The busy flag
                        // is cleared now, before the image arrives, and the JPEG result reaches
                        // listener later through saveBitmapToJPGE.
                        int ret = snapShot(lHandle, PLAY_MODE);
                        if (ret < 0) {
                            listener.PPFailureError(CameraMsg.createMsg("snapShot failed,error code:" + ret, PPSPLAYER_REQUEST_FAILED));
                        }
                        isPlaySnapshoting = false;
                    }
                });
                PlaySnapShotThread.start();
            }
        } else if (glFrameSurface != null) {
            PlaySnapShotThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    snapShotPlayListener = new CameraPlayerSnapShotListener() {
                        @Override
                        public void onCameraPlayerSnapShotSuccessed(Bitmap bitmap) {
                            saveBitmapToJPGE(bitmap, path, listener);
                        }
                    };
                    int ret = snapShot(lHandle, PLAY_MODE);
                    if (ret < 0) {
                        listener.PPFailureError(CameraMsg.createMsg("snapShot failed,error code:" + ret, PPSPLAYER_REQUEST_FAILED));
                    }
                    isPlaySnapshoting = false;
                }
            });
            PlaySnapShotThread.start();
        }
    }


    /**
     * Playback counterpart of Playsnapshot, using ppsglSurfaceView2 or glFrameSurface2,
     * snapShotPlaybackListener and PLAYBACK_MODE.
     */
    public void Playbacksnapshot(final String path, final CameraPlayerListener listener) {
        if ((mstatus & Playbacking) != Playbacking) {
            listener.PPFailureError(CameraMsg.createMsg("snapshot failed", PPSPLAYER_REQUEST_FAILED));
            return;
        }
        if (isPlaybackSnapshoting == true) {
            listener.PPFailureError(CameraMsg.createMsg("Snapshot is already called", PPSPLAYER_ALREADY_CALLED));
            return;
        }
        isPlaybackSnapshoting = true;
        if (ppsglSurfaceView2 != null) {
            if (ppsglSurfaceView2.renderer.decode_mode == ppsglSurfaceView2.renderer.HARD_DECODE_MODE) {
                ppsglSurfaceView2.takephoto(path, listener);
                isPlaybackSnapshoting = false;
            } else {
                PlaybackSnapShotThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        snapShotPlaybackListener = new CameraPlayerSnapShotListener() {
                            @Override
                            public void onCameraPlayerSnapShotSuccessed(Bitmap bitmap) {
                                saveBitmapToJPGE(bitmap, path, listener);
                            }
                        };
                        int ret = snapShot(lHandle, PLAYBACK_MODE);
                        if (ret < 0) {
                            listener.PPFailureError(CameraMsg.createMsg("snapShot failed,error code:" + ret, PPSPLAYER_REQUEST_FAILED));
                        }
                        isPlaybackSnapshoting = false;
                    }
                });
                PlaybackSnapShotThread.start();
            }
        } else if (glFrameSurface2 != null) {
            PlaybackSnapShotThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    snapShotPlaybackListener = new CameraPlayerSnapShotListener() {
                        @Override
                        public void onCameraPlayerSnapShotSuccessed(Bitmap bitmap) {
                            saveBitmapToJPGE(bitmap, path, listener);
                        }
                    };
                    int ret = snapShot(lHandle, PLAYBACK_MODE);
                    if (ret < 0) {
                        listener.PPFailureError(CameraMsg.createMsg("snapShot failed,error code:" + ret, PPSPLAYER_REQUEST_FAILED));
                    }
                    isPlaybackSnapshoting = false;
                }
            });
            PlaybackSnapShotThread.start();
        }
    }

    /**
     * True if either record bit is set; each case is logged.
     */
    @Deprecated
    public boolean IsRecording() {
        if ((mstatus & PlayRecord) == PlayRecord) {// 录像
            Log.e(TAG, "Recording now");
            return true;
        } else if ((mstatus & PlaybackRecord) == PlaybackRecord) {
            Log.e(TAG, "Recording now");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Routes to the preview recorder while previewing and to the playback recorder otherwise, so
     * preview wins when both are running.
     */
    @Deprecated
    public void startrecordmp4(final String path, final CameraPlayerListener listener) {
        if ((mstatus & Previewing) == Previewing) {
            startPlayrecordmp4(path, listener);
        } else if ((mstatus & Playbacking) == Playbacking) {
            startPlaybackrecordmp4(path, listener);
        } else {
            listener.PPFailureError(CameraMsg.createMsg("please start preview or playback", PPSPLAYER_PREVIEW_OR_PLAYBACK_FIRST));
        }
    }

    /**
     * Picks the stop with the same precedence, so while both streams run only the preview
     * recording is stopped.
     */
    @Deprecated
    public void stoprecordmp4(final CameraPlayerListener listener) {
        if ((mstatus & Previewing) == Previewing) {
            stopPlayrecordmp4(listener);
        } else if ((mstatus & Playbacking) == Playbacking) {
            stopPlaybackrecordmp4(listener);
        } else {
            listener.PPFailureError(CameraMsg.createMsg("please start preview or playback", PPSPLAYER_PREVIEW_OR_PLAYBACK_FIRST));
        }
    }

    /**
     * Starts native MP4 recording of the live stream into path on a worker, after the login, link,
     * preview and in-flight checks. PlayRecord is set on success.
     */
    public void startPlayrecordmp4(final String path, final CameraPlayerListener listener) {
        if ((mstatus & Logined) != Logined) {
            listener.PPFailureError(CameraMsg.createMsg("you need connectIPC first!", PPSPLAYER_CONNECT_IPC_FIRST));
            return;
        }
        mconnectstatus = checkconnectstatus(lHandle);
        if ((mconnectstatus < 1) && (mlistenconnectstatus == 1)) {    // 断开了
            listener.PPFailureError(CameraMsg.createMsg("error,expectionly disconnected", PPSPLAYER_DISCONNECTED));
            return;
        }

        if ((mstatus & Previewing) != Previewing) {
            listener.PPFailureError(CameraMsg.createMsg("please start preview", PPSPLAYER_PREVIEW_OR_PLAYBACK_FIRST));
            return;
        }
        if (isPlayRecordmp4 == true) {
            listener.PPFailureError(CameraMsg.createMsg("startPlayrecordmp4 is already called", PPSPLAYER_ALREADY_CALLED));
            return;
        }
        isPlayRecordmp4 = true;
        PlayRecordmp4Thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int ret = startRecord(lHandle, path, PLAY_MODE);
                if (ret < 0) {
                    // This failure sends only the raw native code as a string, not CameraMsg json.
                    listener.PPFailureError(String.valueOf(ret));
                } else {
                    mstatus |= PlayRecord;
                    listener.PPSuccessHandler(CameraMsg.createMsg("startPlayrecordmp4 success", PPSPLAYER_OK));
                }
                isPlayRecordmp4 = false;
            }
        });
        PlayRecordmp4Thread.start();
    }

    /**
     * Runs synchronously on the caller thread. A result of 0 also counts as failure; only a
     * positive return clears PlayRecord.
     */
    public void stopPlayrecordmp4(final CameraPlayerListener listener) {
        if ((mstatus & PlayRecord) != PlayRecord) {
            listener.PPSuccessHandler(CameraMsg.createMsg("no need to stopPlayrecordmp4", PPSPLAYER_OK));
            return;
        } else {
            int ret = stopRecord(lHandle, PLAY_MODE);
            if (ret <= 0) {
                listener.PPFailureError(CameraMsg.createMsg("stoprecordmp4 failed,error code:" + ret, PPSPLAYER_REQUEST_FAILED));
            } else {
                mstatus &= ~PlayRecord;
                listener.PPSuccessHandler(CameraMsg.createMsg("stoprecordmp4 success", PPSPLAYER_OK));
            }
        }
    }

    /**
     * Playback counterpart of startPlayrecordmp4. It records in PLAYBACK_MODE, sets PlaybackRecord
     * on success, and reports failures as CameraMsg json with the native code.
     */
    public void startPlaybackrecordmp4(final String path, final CameraPlayerListener listener) {
        if ((mstatus & Logined) != Logined) {
            listener.PPFailureError(CameraMsg.createMsg("you need connectIPC first!", PPSPLAYER_CONNECT_IPC_FIRST));
            return;
        }
        mconnectstatus = checkconnectstatus(lHandle);
        if ((mconnectstatus < 1) && (mlistenconnectstatus == 1)) {    // 断开了
            listener.PPFailureError(CameraMsg.createMsg("error,expectionly disconnected", PPSPLAYER_DISCONNECTED));
            return;
        }
        if ((mstatus & Playbacking) != Playbacking) {
            listener.PPFailureError(CameraMsg.createMsg("please start playback", PPSPLAYER_PREVIEW_OR_PLAYBACK_FIRST));
            return;
        }

        if (isPlaybackRecordmp4) {
            listener.PPFailureError(CameraMsg.createMsg("startPlaybackrecordmp4 is already called", PPSPLAYER_ALREADY_CALLED));
            return;
        }

        isPlaybackRecordmp4 = true;
        PlaybackRecordmp4Thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int ret = startRecord(lHandle, path, PLAYBACK_MODE);
                if (ret < 0) {
                    listener.PPFailureError(CameraMsg.createMsg("startPlaybackrecordmp4 failed,error code:" + ret, PPSPLAYER_REQUEST_FAILED));
                } else {
                    mstatus |= PlaybackRecord;
                    listener.PPSuccessHandler(CameraMsg.createMsg("startPlaybackrecordmp4 success", PPSPLAYER_OK));
                }
                isPlaybackRecordmp4 = false;
            }
        });
        PlaybackRecordmp4Thread.start();
    }

    /**
     * Synchronous, like stopPlayrecordmp4: only a positive stopRecord result clears
     * PlaybackRecord.
     */
    public void stopPlaybackrecordmp4(final CameraPlayerListener listener) {
        if ((mstatus & PlaybackRecord) != PlaybackRecord) {
            listener.PPSuccessHandler(CameraMsg.createMsg("no need to stop Playback record", PPSPLAYER_OK));
            return;
        }

        int ret = stopRecord(lHandle, PLAYBACK_MODE);
        if (ret <= 0) {
            listener.PPFailureError(CameraMsg.createMsg("stopPlaybackrecordmp4 failed,error code:" + ret, PPSPLAYER_REQUEST_FAILED));
        } else {
            mstatus &= ~PlaybackRecord;
            listener.PPSuccessHandler(CameraMsg.createMsg("stopPlaybackrecordmp4 success", PPSPLAYER_OK));
        }
    }

    /**
     * Passes the three values as the horizontal, vertical and zoom speeds of PTZMove. Movement is
     * ended separately with stopptz, whose busy flag is independent, so a stop can be sent while a
     * start request is still pending.
     */
    public void startptz(final int ps, final int ts, final int zs, final CameraPlayerListener listener) {
        if ((mstatus & Logined) != Logined) {
            listener.PPFailureError(CameraMsg.createMsg("you need connectIPC first!", PPSPLAYER_CONNECT_IPC_FIRST));
            return;
        }
        mconnectstatus = checkconnectstatus(lHandle);
        if ((mconnectstatus < 1) && (mlistenconnectstatus == 1)) {    // 断开了
            listener.PPFailureError(CameraMsg.createMsg("error,expectionly disconnected", PPSPLAYER_DISCONNECTED));
            return;
        }

        if (isstartPtz == true) {
            listener.PPFailureError(CameraMsg.createMsg("start ptz already called", PPSPLAYER_ALREADY_CALLED));
            return;
        }

        isstartPtz = true;
        startptzThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int ret = PTZMove(lHandle, ps, ts, zs);
                if (ret < 0) {
                    listener.PPFailureError(CameraMsg.createMsg("startptz failed,error code:" + ret, PPSPLAYER_REQUEST_FAILED));
                } else {
                    listener.PPSuccessHandler(CameraMsg.createMsg("startptz success", PPSPLAYER_OK));
                }
                isstartPtz = false;
            }
        });
        startptzThread.start();
    }

    public void stopptz(final CameraPlayerListener listener) {
        if ((mstatus & Logined) != Logined) {
            listener.PPFailureError(CameraMsg.createMsg("you need connectIPC first!", PPSPLAYER_CONNECT_IPC_FIRST));
            return;
        }
        mconnectstatus = checkconnectstatus(lHandle);
        if ((mconnectstatus < 1) && (mlistenconnectstatus == 1)) {    // 断开了
            listener.PPFailureError(CameraMsg.createMsg("error,expectionly disconnected", PPSPLAYER_DISCONNECTED));
            return;
        }
        // Only a second stop in flight is rejected; a pending startptz does not block this.
        if (isstopPtz == true) {
            listener.PPFailureError(CameraMsg.createMsg("stop ptz already called", PPSPLAYER_ALREADY_CALLED));
            return;
        }

        isstopPtz = true;
        stopptzThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int ret = PTZStop(lHandle);
                if (ret < 0) {
                    listener.PPFailureError(CameraMsg.createMsg("stopptzThread failed,error code:" + ret, PPSPLAYER_REQUEST_FAILED));
                } else {
                    listener.PPSuccessHandler(CameraMsg.createMsg("stopptzThread success", PPSPLAYER_OK));
                }
                isstopPtz = false;
            }
        });
        stopptzThread.start();
    }

    /**
     * Reads one device setting chosen by cmd, each on its own worker with its own busy flag.
     * Device info and SD info come back as the native strings unchanged. Mirror, alarm and the
     * percentages come back as small JSON objects built here. Duplicate format-percent and SD-info
     * calls return with no reply, while the other duplicates report PPSPLAYER_ALREADY_CALLED.
     */
    public void getdeviceparams(final int cmd, final CameraPlayerListener listener) {
        if ((mstatus & Logined) != Logined) {
            listener.PPFailureError(CameraMsg.createMsg("you need connectIPC first!", PPSPLAYER_CONNECT_IPC_FIRST));
            return;
        }
        mconnectstatus = checkconnectstatus(lHandle);
        if ((mconnectstatus < 1) && (mlistenconnectstatus == 1)) {    // 断开了
            listener.PPFailureError(CameraMsg.createMsg("error,expectionly disconnected", PPSPLAYER_DISCONNECTED));
            return;
        }
        switch (cmd) {
            case GET_PPS_DEVICE_INFO: {
                if (isgetdeviceInfo == true) {
                    listener.PPFailureError(CameraMsg.createMsg("get devinfo is already called", PPSPLAYER_ALREADY_CALLED));
                    return;
                }
                isgetdeviceInfo = true;
                getdeviceInfoThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String devinfo = ppsDevGetDevInfo(lHandle);
                        if (devinfo == null) {
                            listener.PPFailureError(CameraMsg.createMsg("get devinfo failed", PPSPLAYER_REQUEST_FAILED));
                        } else {
                            listener.PPSuccessHandler(devinfo);
                        }
                        isgetdeviceInfo = false;
                    }
                });
                getdeviceInfoThread.start();
            }
            break;
            case GET_PPS_DEVICE_MIRROR: {
                if (isgetMirror) {
                    listener.PPFailureError(CameraMsg.createMsg("get mirror is already called", PPSPLAYER_ALREADY_CALLED));
                    return;
                }
                isgetMirror = true;
                getMirrorThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Channel 0 is queried. A negative value is a failure; otherwise the reply
                        // is {"mirror": value}.
                        int mirror = ppsdevGetMirror(lHandle, 0);
                        if (mirror < 0) {
                            listener.PPFailureError(CameraMsg.createMsg("getdeviceparams mirror failed", PPSPLAYER_REQUEST_FAILED));
                            isgetMirror = false;
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject();
                            json.put("mirror", mirror);
                            listener.PPSuccessHandler(json.toString());
                        } catch (JSONException e) {
                            listener.PPFailureError(e.getMessage());
                        }
                        isgetMirror = false;
                    }
                });
                getMirrorThread.start();
            }
            break;
            case GET_PPS_DEVICE_ALARM: {
                if (isgetAlarm == true) {
                    listener.PPFailureError(CameraMsg.createMsg("get alarm is already called", PPSPLAYER_ALREADY_CALLED));
                    return;
                }
                isgetAlarm = true;
                getAlarmThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        PpsdevAlarmCfg cfg = new PpsdevAlarmCfg();
                        // The native call fills cfg in place. Its enable, alarmtype and
                        // sensitivity fields are then copied into the reply JSON.
                        int ret = ppsdevGetAlarmCfg(lHandle, 0, cfg);
                        if (ret < 0) {
                            listener.PPFailureError(CameraMsg.createMsg("getdeviceparams alarm failed", PPSPLAYER_REQUEST_FAILED));
                            isgetAlarm = false;
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject();
                            json.put("enable", cfg.enable);
                            json.put("alarmtype", cfg.alarmtype);
                            json.put("sensitivity", cfg.sensitivity);
                            listener.PPSuccessHandler(json.toString());
                        } catch (JSONException e) {
                            // A JSON error here is only logged, so the listener gets no reply.
                            Log.e(TAG, e.getMessage());
                        }
                        isgetAlarm = false;
                    }
                });
                getAlarmThread.start();
            }
            break;
            case GET_PPS_DEVICE_PIC: {
                listener.PPFailureError(CameraMsg.createMsg("not support now", PPSPLAYER_NOT_SUPPORT));
            }
            break;
            case GET_PPS_DEVICE_UPGRADE_PERCENT: {
                if (isgetupgradepercent == true) {
                    listener.PPFailureError(CameraMsg.createMsg("upgrade is already called", PPSPLAYER_ALREADY_CALLED));
                    return;
                }
                isgetupgradepercent = true;
                getupgradepercentThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The percent is sent without a range or error check, so a negative native
                        // value would arrive as the percent.
                        int percent = ppsdevUpgradePercent(lHandle);
                        try {
                            JSONObject json = new JSONObject();
                            json.put("percent", percent);
                            listener.PPSuccessHandler(json.toString());
                        } catch (JSONException e) {
                            listener.PPFailureError(e.getMessage());
                        }
                        isgetupgradepercent = false;
                    }
                });
                getupgradepercentThread.start();
            }
            break;
            case GET_PPS_DEVICE_FORMAT_PERCENT: {
                // Unlike the cases above, a duplicate returns with no reply.
                if ((isgetformatpercent == true)) return;
                isgetformatpercent = true;
                getformatpercentThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int percent = ppsdevFormatPercent(lHandle);
                        try {
                            JSONObject json = new JSONObject();
                            json.put("percent", percent);
                            listener.PPSuccessHandler(json.toString());
                        } catch (JSONException e) {
                            listener.PPFailureError(e.getMessage());
                        }
                        isgetformatpercent = false;
                    }
                });
                getformatpercentThread.start();
            }
            break;
            case GET_PPS_DEVICE_SD_INFO: {
                if ((isgetsdInfo == true)) return;
                isgetsdInfo = true;
                getsdInfoThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String sdInfo = ppsdevSdStorage(lHandle);
                        if (sdInfo == null) {
                            listener.PPFailureError(CameraMsg.createMsg("sd storage get failed", PPSPLAYER_REQUEST_FAILED));
                            isgetsdInfo = false;
                        } else {
                            listener.PPSuccessHandler(sdInfo);
                            isgetsdInfo = false;
                        }
                    }
                });
                getsdInfoThread.start();
            }
            break;
            default:
                listener.PPFailureError(CameraMsg.createMsg("unknow cmd:" + cmd, PPSPLAYER_NOT_SUPPORT));
                break;
        }
    }

    /**
     * Writes one device setting from jsondata on a worker, each command with its own busy flag.
     * JSON parse errors reach PPFailureError with the exception message and clear the flag. An
     * unknown cmd is only logged.
     */
    public void setdeviceparams(final int cmd, final String jsondata, final CameraPlayerListener listener) {
        if ((mstatus & Logined) != Logined) {
            listener.PPFailureError(CameraMsg.createMsg("you need connectIPC first!", PPSPLAYER_CONNECT_IPC_FIRST));
            return;
        }
        mconnectstatus = checkconnectstatus(lHandle);
        if ((mconnectstatus < 1) && (mlistenconnectstatus == 1)) {    // 断开了
            listener.PPFailureError(CameraMsg.createMsg("error,expectionly disconnected", PPSPLAYER_DISCONNECTED));
            return;
        }
        switch (cmd) {
            case SET_PPS_DEVICE_MIRROR: {
                if (issetMirror == true) {
                    listener.PPFailureError(CameraMsg.createMsg("set mirror already called", PPSPLAYER_ALREADY_CALLED));
                    return;
                }
                issetMirror = true;

                setMirrorThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(jsondata);
                            if (json == null) {
                                listener.PPFailureError(CameraMsg.createMsg("invalid jsondata params", PPSPLAYER_ERROR_PARAMS));
                                issetMirror = false;
                                return;
                            }
                            int mirror = -1;
                            // mirror is sent for channel 0 only when the key exists. A missing key
                            // is reported as PPSPLAYER_ERROR_PARAMS.
                            if (json.has("mirror")) {
                                mirror = json.getInt("mirror");
                                int ret = ppsdevSetMirror(lHandle, 0, mirror);
                                if (ret < 0) {
                                    listener.PPFailureError(CameraMsg.createMsg("setdeviceparams SET_PPS_DEVICE_MIRROR failed,ret:" + ret, PPSPLAYER_REQUEST_FAILED));
                                } else {
                                    listener.PPSuccessHandler(CameraMsg.createMsg("setdeviceparams SET_PPS_DEVICE_MIRROR success", PPSPLAYER_OK));
                                }

                            } else {
                                listener.PPFailureError(CameraMsg.createMsg("not find mirror", PPSPLAYER_ERROR_PARAMS));
                            }
                            issetMirror = false;
                        } catch (JSONException e) {
                            listener.PPFailureError(e.getMessage());
                            issetMirror = false;
                        }
                    }
                });
                setMirrorThread.start();
            }
            break;
            case SET_PPS_DEVICE_ALARM: {
                if (issetAlarm) {
                    listener.PPFailureError(CameraMsg.createMsg("set alarm already called", PPSPLAYER_ALREADY_CALLED));
                    return;
                }
                issetAlarm = true;
                setAlarmThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            PpsdevAlarmCfg cfg = new PpsdevAlarmCfg();
                            JSONObject json;
                            json = new JSONObject(jsondata);
                            if (json == null) {
                                listener.PPFailureError(CameraMsg.createMsg("invalid jsondata params", PPSPLAYER_ERROR_PARAMS));
                                issetAlarm = false;
                                return;
                            }
                            // enable is required. alarmtype and sensitivity are copied only when
                            // present; otherwise cfg keeps the values a new PpsdevAlarmCfg holds.
                            if (json.has("enable")) {
                                cfg.enable = json.getInt("enable");
                            } else {
                                listener.PPFailureError(CameraMsg.createMsg("no enable,please input enable", PPSPLAYER_ERROR_PARAMS));
                                issetAlarm = false;
                                return;
                            }
                            if (json.has("alarmtype")) {
                                cfg.alarmtype = json.getInt("alarmtype");
                            }
                            if (json.has("sensitivity")) {
                                cfg.sensitivity = json.getInt("sensitivity");
                            }
                            int ret = ppsdevSetAlarmCfg(lHandle, 0, cfg);
                            if (ret < 0)
                                listener.PPFailureError(CameraMsg.createMsg("SET_PPS_DEVICE_ALARM falied", PPSPLAYER_REQUEST_FAILED));
                            else
                                listener.PPSuccessHandler(CameraMsg.createMsg("SET_PPS_DEVICE_ALARM success", PPSPLAYER_OK));
                            issetAlarm = false;
                        } catch (JSONException e) {
                            listener.PPFailureError(e.getMessage());
                            issetAlarm = false;
                        }
                    }
                });
                setAlarmThread.start();

            }
            break;
            case SET_PPS_DEVICE_PASSWORD: {
                if (issetpassword == true) {
                    listener.PPFailureError(CameraMsg.createMsg("set passwrod already called", PPSPLAYER_ALREADY_CALLED));
                    return;
                }
                issetpassword = true;
                setpasswordThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String ip = null;
                            String username = null;
                            String oldpwd = null;
                            String newpwd = null;
                            JSONObject json;
                            json = new JSONObject(jsondata);
                            if (json == null) {
                                listener.PPFailureError(CameraMsg.createMsg("invalid jsondata params", PPSPLAYER_ERROR_PARAMS));
                                issetpassword = false;
                                return;
                            }
                            // uuid is optional and may reach resetpwd as null, while devip,
                            // password (the old one) and resetpwd (the new one) are all required.
                            if (json.has("uuid"))
                                username = json.getString("uuid");
                            if (json.has("devip"))
                                ip = json.getString("devip");
                            if (json.has("password"))
                                oldpwd = json.getString("password");
                            if (json.has("resetpwd"))
                                newpwd = json.getString("resetpwd");
                            if ((ip == null) || (oldpwd == null) || (newpwd == null)) {
                                listener.PPFailureError(CameraMsg.createMsg("invalid params,please check ip,oldpwd,newpwd", PPSPLAYER_ERROR_PARAMS));
                                issetpassword = false;
                                return;
                            }
                            int ret = resetpwd(lHandle, username, ip, oldpwd, newpwd);
                            if (ret >= 0)
                                listener.PPSuccessHandler(CameraMsg.createMsg("reset pwd success", PPSPLAYER_OK));
                            else
                                listener.PPFailureError(CameraMsg.createMsg("reset pwd failed", PPSPLAYER_REQUEST_FAILED));

                            issetpassword = false;
                        } catch (JSONException e) {
                            listener.PPFailureError(e.getMessage());
                            issetpassword = false;
                        }
                    }
                });
                setpasswordThread.start();

            }
            break;
            case SET_PPS_DEVICE_FORAMT: {
                if (issetformat == true) {
                    listener.PPFailureError("format is already called");
                    return;
                }
                issetformat = true;
                setformatThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Format takes no parameters from jsondata. Progress is read afterwards
                        // with GET_PPS_DEVICE_FORMAT_PERCENT.
                        int ret = ppsdevFormatSd(lHandle);
                        if (ret < 0)
                            listener.PPFailureError(CameraMsg.createMsg("format failed", PPSPLAYER_REQUEST_FAILED));
                        else
                            listener.PPSuccessHandler(CameraMsg.createMsg("format success", PPSPLAYER_OK));
                        issetformat = false;
                    }
                });
                setformatThread.start();
            }
            break;
            case SET_PPS_DEVICE_UPGRADE: {
                if (issetupgrade == true) {
                    listener.PPFailureError(CameraMsg.createMsg("upgrade is already called", PPSPLAYER_ALREADY_CALLED));
                    return;
                }
                issetupgrade = true;
                setupgradeThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Upgrade errors use their own JSON with errcode and msg: 10001 for
                            // the invalid-json case, 10000 for missing upgradeurl or
                            // firmwareversion, and the native code otherwise. Success is the plain
                            // string "upgrade success", and progress is read with
                            // GET_PPS_DEVICE_UPGRADE_PERCENT.
                            JSONObject json = new JSONObject(jsondata);
                            if (json == null) {
                                JSONObject rejson = new JSONObject();
                                rejson.put("errcode", 10001);
                                rejson.put("msg", "invalid jsondata params");
                                listener.PPFailureError(rejson.toString());
                                issetupgrade = false;
                                return;
                            }
                            String upgradeurl = null;
                            String firmwareversion = null;
                            if (json.has("upgradeurl"))
                                upgradeurl = json.getString("upgradeurl");
                            if (json.has("firmwareversion"))
                                firmwareversion = json.getString("firmwareversion");
                            if ((upgradeurl == null) || (firmwareversion == null)) {
                                JSONObject rejson = new JSONObject();
                                rejson.put("errcode", 10000);
                                rejson.put("msg", "please input upgradeurl and firmwareversion");
                                listener.PPFailureError(rejson.toString());
                                issetupgrade = false;
                                return;
                            }

                            int ret = ppsdevUpgradeIpc(lHandle, upgradeurl, firmwareversion);
                            if (ret < 0) {
                                JSONObject rejson = new JSONObject();
                                rejson.put("errcode", ret);
                                rejson.put("msg", "device upgrading now");
                                listener.PPFailureError(rejson.toString());
                            } else {
                                listener.PPSuccessHandler("upgrade success");
                            }
                            issetupgrade = false;
                        } catch (JSONException e) {
                            listener.PPFailureError(e.getMessage());
                            issetupgrade = false;
                        }
                    }
                });
                setupgradeThread.start();

            }
            break;
            case SET_PPS_DEVICE_LOCAL_UPGRADE:
                listener.PPFailureError(CameraMsg.createMsg("not support now", PPSPLAYER_NOT_SUPPORT));
                break;
            case SET_PPS_DEVICE_REBOOT:
                listener.PPFailureError(CameraMsg.createMsg("not support now", PPSPLAYER_NOT_SUPPORT));
                break;
            default:
                // Unlike getdeviceparams, an unknown cmd here is only logged and the listener is
                // not called.
                Log.e(TAG, "unknow cmd:" + cmd);
                break;
        }
    }

    /**
     * Sends a raw JSON request through commomrequest on a new thread. Null means failure, and any
     * other string is passed on as success. There is no busy flag, so requests can overlap.
     */
    public void commondeviceparams(final String jsondata, final CameraPlayerListener listener) {
        if ((mstatus & Logined) != Logined) {
            listener.PPFailureError(CameraMsg.createMsg("you need connectIPC first!", PPSPLAYER_CONNECT_IPC_FIRST));
            return;
        }
        mconnectstatus = checkconnectstatus(lHandle);
        if ((mconnectstatus < 1) && (mlistenconnectstatus == 1)) {    // 断开了
            listener.PPFailureError(CameraMsg.createMsg("error,expectionly disconnected", PPSPLAYER_DISCONNECTED));
            return;
        }

        commonrequestThread = new Thread(new Runnable() {
            @Override
            public synchronized void run() {
                String resp = commomrequest(lHandle, jsondata);
                if (resp == null) {
                    listener.PPFailureError(CameraMsg.createMsg("commomrequest failed", PPSPLAYER_REQUEST_FAILED));
                } else {
                    listener.PPSuccessHandler(resp);
                }
            }
        });
        commonrequestThread.start();
        // Clearing the field does not affect the thread already started.
        commonrequestThread = null;
    }

    // 请求错误(含http_errorcode)以json形式通过PPFailureError返回
    public void commondeviceparams2(final String jsondata, final CameraPlayerListener listener) {
        // Same as commondeviceparams but through commomrequest2. A reply containing http_errorcode
        // anywhere in its text counts as a failure and goes to PPFailureError unchanged.
        if ((mstatus & Logined) != Logined) {
            listener.PPFailureError(CameraMsg.createMsg("you need connectIPC first!", PPSPLAYER_CONNECT_IPC_FIRST));
            return;
        }
        mconnectstatus = checkconnectstatus(lHandle);
        if ((mconnectstatus < 1) && (mlistenconnectstatus == 1)) {    // 断开了
            listener.PPFailureError(CameraMsg.createMsg("error,expectionly disconnected", PPSPLAYER_DISCONNECTED));
            return;
        }

        commonrequestThread2 = new Thread(new Runnable() {
            @Override
            public synchronized void run() {
                String resp = commomrequest2(lHandle, jsondata);
                if (resp == null) {
                    listener.PPFailureError(CameraMsg.createMsg("commomrequest failed", PPSPLAYER_REQUEST_FAILED));
                } else if (resp.contains("http_errorcode")) {
                    listener.PPFailureError(resp);
                } else {
                    listener.PPSuccessHandler(resp);
                }
            }
        });
        commonrequestThread2.start();
    }

    /**
     * Builds a fixed GET request for the week search with videoid 0 and rec_type 0 and sends it
     * through commondeviceparams. The reply or error is only logged, so the listener argument is
     * used only for the login and link errors.
     */
    public void searchrecordsbyweek(final CameraPlayerListener listener) {
        if ((mstatus & Logined) != Logined) {
            listener.PPFailureError(CameraMsg.createMsg("you need connectIPC first!", PPSPLAYER_CONNECT_IPC_FIRST));
            return;
        }
        mconnectstatus = checkconnectstatus(lHandle);
        if ((mconnectstatus < 1) && (mlistenconnectstatus == 1)) {    // 断开了
            listener.PPFailureError(CameraMsg.createMsg("error,expectionly disconnected", PPSPLAYER_DISCONNECTED));
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("action", "GET");
            json.put("deviceurl", "http://127.0.0.1/devices/record/search_by_week");
            json.put("videoid", 0);
            json.put("rec_type", 0);
            commondeviceparams(json.toString(), new CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String successMsg) {
                    Log.e(TAG, successMsg);
                }

                @Override
                public void PPFailureError(String errorMsg) {
                    Log.e(TAG, errorMsg);
                }
            });
        } catch (JSONException e1) {
            Log.e(TAG, e1.getMessage());
        }
    }

    /**
     * 打印并返回当前状态位
     *
     * @return
     */
    public int getPlayStatus() {
        // Logs one line for each tested flag and returns the whole mstatus bit set.
        if ((mstatus & offline) == offline)
        {
            Log.e(TAG, "ipc is offline");
        }
        if ((mstatus & online) == online)
        {
            Log.e(TAG, "ipc is offline");
        }
        if ((mstatus & Logined) == Logined)
        {
            Log.e(TAG, "ipc is logined");
        }
        if ((mstatus & Previewing) == Previewing)
        {
            Log.e(TAG, "previewing now");
        }
        if ((mstatus & Playbacking) == Playbacking)
        {
            Log.e(TAG, "Playbacking now");
        }
        if ((mstatus & Voicing) == Voicing) {// 语音对讲
            Log.e(TAG, "Voicing now");
        }
        if ((mstatus & PlaybackRecord) == PlaybackRecord) {// 录像
            Log.e(TAG, "Playback Recording now");
        }
        if ((mstatus & PlayRecord) == PlayRecord) {// 录像
            Log.e(TAG, "Play Recording now");
        }
        if ((mstatus & PlayMuted) == PlayMuted) {// 是否在静音
            Log.e(TAG, "Play Muted now");
        }
        if ((mstatus & PlaybackMuted) == PlaybackMuted) {// 是否在静音
            Log.e(TAG, "Playback Muted now");
        }

        return mstatus;
    }

    /**
     * The Is* queries below each test a single mstatus bit and do not call into the native layer.
     */
    public boolean IsLogined() {

        if ((mstatus & Logined) == Logined) {
            return true;
        }
        return false;
    }

    public boolean IsPreviewing() {
        if ((mstatus & Previewing) == Previewing) {
            return true;
        }
        return false;
    }

    public boolean IsPlaybacking() {
        if ((mstatus & Playbacking) == Playbacking) {
            return true;
        }
        return false;

    }

    public boolean IsVoicing() {
        if ((mstatus & Voicing) == Voicing) {// 语音对讲
            return true;
        }
        return false;
    }

    public boolean IsPlayRecording() {
        boolean ret = false;
        if ((mstatus & PlayRecord) == PlayRecord) {// 录像
            ret = true;
        }
        return ret;
    }

    public boolean IsPlaybackRecording() {
        boolean ret = false;
        if ((mstatus & PlaybackRecord) == PlaybackRecord) {// 录像
            ret = true;
        }
        return ret;
    }

    public boolean IsPlayMuted() {
        boolean ret = false;
        if ((mstatus & PlayMuted) == PlayMuted) {// 是否在静音
            ret = true;
        }
        return ret;
    }

    public boolean IsPlaybackMuted() {
        boolean ret = false;
        if ((mstatus & PlaybackMuted) == PlaybackMuted) {// 是否在静音
            ret = true;
        }
        return ret;
    }

    public int IsPlayingHD() {
        return 0;
    }

    /**
     * Returns -1 while neither preview nor playback runs; otherwise the native width for mode. The
     * snapshot callbacks size their bitmaps from this value and from getVideoHeight.
     */
    public int getVideoWidth(int mode) {
        if ((mstatus & Previewing) != Previewing
                && (mstatus & Playbacking) != Playbacking) {
            return -1;
        }
        return getVideoWidth(lHandle, mode);
    }

    public int getVideoHeight(int mode) {
        if ((mstatus & Previewing) != Previewing
                && (mstatus & Playbacking) != Playbacking) {
            return -1;
        }
        return getVideoHeight(lHandle, mode);
    }

    /**
     * Returns 0 when idle, where the width and height getters return -1. getBts follows the same 0
     * rule.
     */
    public int getFPS(int mode) {
        if ((mstatus & Previewing) != Previewing
                && (mstatus & Playbacking) != Playbacking) {
            return 0;
        }
        return getFPS(lHandle, mode);
    }

    public long getBts(int mode) {
        if ((mstatus & Previewing) != Previewing
                && (mstatus & Playbacking) != Playbacking) {
            return 0;
        }
        return getBts(lHandle, mode);
    }

    /**
     * Guarded form of getPlaybackTime: it returns 0 and logs when not playing back.
     */
    public int getCurrentTime() {
        if ((mstatus & Playbacking) != Playbacking) {
            Log.e(TAG, "current not Playbacking,then return 0");
            return 0;
        } else {
            return getCurrnetPlayTime(lHandle);
        }
    }

    /**
     * Builds {"code": code, "msg": msg}. On a JSON error the exception text is returned instead,
     * so the result is never null.
     */
    public String geterrorcode(int code, String msg) {
        String errstr = null;
        try {
            JSONObject json = new JSONObject();
            json.put("code", code);
            json.put("msg", msg);
            errstr = json.toString();
        } catch (JSONException e) {
            errstr = e.toString();
        }
        return errstr;
    }

    // mode: 直播(0)、回放(1)
    public int initOpengl2(GLFrameSurface glSurface, int mode, int width, int height) {
        int ret = 0;
        if (mode == PLAY_MODE) {
            glFrameSurface = glSurface;
            glFrameRender = glFrameSurface.glFrameRender;
            Log.e(TAG, "initOpengl2 PLAY_MODE");
        } else if (mode == PLAYBACK_MODE) {
            glFrameSurface2 = glSurface;
            glFrameRender2 = glFrameSurface2.glFrameRender;
            Log.e(TAG, "initOpengl2 PLAYBACK_MODE");
        } else {
            ret = -1;
        }
        return ret;
    }

    /**
     * Resizes the GLFrameSurface renderer for mode to width x height, hands its new Y, U and V
     * buffers to the native layer, then calls the stop listener for that mode with code 10.
     * initOpengl2 must have stored the renderer for that mode first.
     */
    public void reInitRender(int mode, int width, int height) {
        Log.e(TAG, "11reInitRender mode:" + mode + " width:" + width
                + " height" + height);

        if (mode == PLAY_MODE) {
            Log.e(TAG, "reInitRender mode:" + mode + " width:" + width
                    + " height" + height);
            glFrameRender.update(width, height);
            setRenderBuffer(lHandle, glFrameRender.y,
                    glFrameRender.u, glFrameRender.v, PLAY_MODE);
            if (videoPlayStoplistener != null) {
                videoPlayStoplistener.onCameraPlayerVideoClosed(10);
            }
        } else if (mode == PLAYBACK_MODE) {
            Log.e(TAG, "reInitRender mode:" + mode + " width:" + width
                    + " height" + height);
            glFrameRender2.update(width, height);
            setRenderBuffer(lHandle, glFrameRender2.y,
                    glFrameRender2.u, glFrameRender2.v, PLAYBACK_MODE);
            if (videoPlaybackStoplistener != null) {
                videoPlaybackStoplistener.onCameraPlayerVideoClosed(10);
            }
        }
    }

    /**
     * PPSGLSurfaceView counterpart of reInitRender: it resizes the view's renderer, re-registers
     * its plane buffers and reports code 10 to the stop listener for mode.
     */
    public void reInitRender2(int mode, int width, int height) {

        Log.e(TAG, "11reInitRender2 mode:" + mode + " width:" + width
                + " height" + height);

        if (mode == PLAY_MODE) {
            Log.e(TAG, "reInitRender2 mode:" + mode + " width:" + width
                    + " height" + height);
            ppsglSurfaceView.renderer.update(width, height);
            setRenderBuffer(lHandle, ppsglSurfaceView.renderer.y,
                    ppsglSurfaceView.renderer.u, ppsglSurfaceView.renderer.v, PLAY_MODE);
            if (videoPlayStoplistener != null) {
                videoPlayStoplistener.onCameraPlayerVideoClosed(10);
            }
        } else if (mode == PLAYBACK_MODE) {
            Log.e(TAG, "reInitRender2 mode:" + mode + " width:" + width
                    + " height" + height);
            ppsglSurfaceView2.renderer.update(width, height);
            setRenderBuffer(lHandle, ppsglSurfaceView2.renderer.y,
                    ppsglSurfaceView2.renderer.u, ppsglSurfaceView2.renderer.v, PLAYBACK_MODE);
            if (videoPlaybackStoplistener != null) {
                videoPlaybackStoplistener.onCameraPlayerVideoClosed(10);
            }
        }
    }
    /**
     * Switches a stream between hardware decoding and renderer buffers. Hardware mode starts the
     * decoder's output stream. Any other mode stops it, resizes the renderer and re-registers its
     * Y, U and V buffers. It then sets firstrender or firstrender2 to 1, the signal that the
     * first-frame waits in startPreview3 and startPlaybackSd3 poll for.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void changedecodemode(int mode, int decodemode, int width, int height) {
        if (mode == PLAY_MODE) {
            if (ppsglSurfaceView != null && ppsglSurfaceView.renderer != null) {
                if (decodemode == ppsglSurfaceView.renderer.HARD_DECODE_MODE) {
                    ppsMediaCodec.startStream2();
                } else {
                    ppsMediaCodec.stopstream2();
                    ppsglSurfaceView.renderer.update(width, height);
                    setRenderBuffer(lHandle, ppsglSurfaceView.renderer.y,
                            ppsglSurfaceView.renderer.u, ppsglSurfaceView.renderer.v, PLAY_MODE);
                }
                ppsglSurfaceView.renderer.switchmode(decodemode);
                firstrender = 1;
            }
        } else if (mode == PLAYBACK_MODE) {
            if (ppsglSurfaceView2 != null && ppsglSurfaceView2.renderer != null) {
                if (decodemode == ppsglSurfaceView2.renderer.HARD_DECODE_MODE) {
                    ppsMediaCodec2.startStream2();
                } else {
                    ppsMediaCodec2.stopstream2();
                    ppsglSurfaceView2.renderer.update(width, height);
                    setRenderBuffer(lHandle, ppsglSurfaceView2.renderer.y,
                            ppsglSurfaceView2.renderer.u, ppsglSurfaceView2.renderer.v, PLAYBACK_MODE);
                }
                ppsglSurfaceView2.renderer.switchmode(decodemode);
                firstrender2 = 1;
            }
        }
    }

    /**
     * Sends a zoom scale to the active path for mode: the decoder's zoom3 with the view's current
     * size on the PPSGLSurfaceView path, or the renderer's zoom2 on the GLFrameSurface path.
     * Returns 0 when that mode is idle or has no view.
     */
    public int zoom2(float scale, int mode) {
        if (mode == PLAY_MODE) {
            if ((mstatus & Previewing) == Previewing) {
                if (ppsglSurfaceView != null) {
                    return ppsMediaCodec.zoom3(scale, ppsglSurfaceView.getWidth(), ppsglSurfaceView.getHeight());
                } else if (glFrameSurface != null) {
                    return glFrameRender.zoom2(scale);
                }
            }
        } else if (mode == PLAYBACK_MODE) {
            if ((mstatus & Playbacking) == Playbacking) {
                if (ppsglSurfaceView2 != null) {
                    return ppsMediaCodec2.zoom3(scale, ppsglSurfaceView2.getWidth(), ppsglSurfaceView2.getHeight());
                } else if (glFrameSurface2 != null) {
                    return glFrameRender2.zoom2(scale);
                }
            }
        }
        return 0;
    }


    /**
     * Pan counterpart of zoom2. It moves by dpx and dpy on the same path choice and also returns 0
     * when nothing applies.
     */
    public int move2(float dpx, float dpy, int mode) {
        if (mode == PLAY_MODE) {
            if ((mstatus & Previewing) == Previewing) {
                if (ppsglSurfaceView != null) {
                    return ppsMediaCodec.move3(dpx, dpy, ppsglSurfaceView.getWidth(), ppsglSurfaceView.getHeight());
                } else if (glFrameSurface != null) {
                    return glFrameRender.move2(dpx, dpy);
                }
            }
        } else if (mode == PLAYBACK_MODE) {
            if ((mstatus & Playbacking) == Playbacking) {
                if (ppsglSurfaceView2 != null)
                    return ppsMediaCodec2.move3(dpx, dpy, ppsglSurfaceView2.getWidth(), ppsglSurfaceView2.getHeight());
                else if (glFrameSurface2 != null)
                    return glFrameRender2.move2(dpx, dpy);
                else
                    return 0;
            }
        }
        return 0;
    }

    /**
     * Writes the bitmap as JPEG at quality 100 and closes the stream in finally. Success is
     * reported with the path even when compress returned false, because only exceptions reach the
     * failure branches. Every I/O failure is reported as STORAGE_PERMISSION_DENIED.
     */
    private void saveBitmapToJPGE(Bitmap bitmap, String path, CameraPlayerListener listener) {
        File file = new File(path);
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    out.flush();
                }
            } finally {
                out.close();
            }
            listener.PPSuccessHandler(path);
        } catch (FileNotFoundException e) {
            listener.PPFailureError(STORAGE_PERMISSION_DENIED);
            e.printStackTrace();
        } catch (IOException e) {
            listener.PPFailureError(STORAGE_PERMISSION_DENIED);
            e.printStackTrace();
        }
    }

    /**
     * mkdir creates only the last directory level. If parents are missing it returns false, and
     * that result is ignored.
     */
    private void isPathExist(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    /**
     * A negative time means now. The pattern yields 14 digits, year through second, in the
     * device's default time zone.
     */
    private String getDateTime(long time) {
        if (time < 0)
            time = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = sdf.format(new Date(time));
        return date;
    }

    /**
     * Queries by the stored uid without a handle. -27 is returned as is. Any other negative sets
     * cameraStatus to 0 and returns -1. Otherwise the lowest bit of cameraStatus is set and 1 is
     * returned.
     */
    public int checkOnLine() {
        int err = queryDevice(mDeviceInfo.getDeviceUUID());

        if (err < 0) {
            if (err == -27)
                return err;
            mDeviceInfo.setCameraStatus(0);
            return -1;
        }
        mDeviceInfo.cameraStatus |= 1;
        return 1;
    }

    public void setCameraInfo(BaseDeviceInfo deviceInfo) {
        mDeviceInfo = deviceInfo;
    }

    public BaseDeviceInfo getCameraInfo() {
        return mDeviceInfo;
    }


    /**
     * Forwards one search result string to the listener stored by searchIPC2. Nothing happens
     * before one has been stored.
     */
    public void searchDeviceCallback(String deviceInfo) {
        if (searchdevice2listener != null)
            searchdevice2listener.PPSuccessHandler(deviceInfo);
    }

    /**
     * Listener for the recorder that startvoicetalk creates. Volume goes to recordVolumeListener,
     * and each captured chunk goes over the voice channel only while the Voicing bit is set.
     */
    private UtilRecord.OnRecordListener onRecordListener = new UtilRecord.OnRecordListener() {

        @Override
        public void volume(int volume) {// 设置音量监听
            // Used without a null check, so startvoicetalk callers must pass a non-null
            // recordListener.
            recordVolumeListener.onCameraPlayerRecordvolume(volume);
        }

        @Override
        public void showWarning() {
        }

        @Override
        public void sound(short[] audioData, int len) {
            if ((mstatus & Voicing) == Voicing) {
                // A send failure is only logged, and capture continues.
                int ret = sendVoice(audioData, len);
                if (ret < 0) {// 失败了
                    Log.e(TAG, "发送数据失败");
                }
            }
        }

        @Override
        public void error(String error) {
            if (error != null && recordVolumeListener != null) {
            }
        }
    };

    /**
     * Runs commomrequest for message what 0, reading the request JSON from the data bundle key
     * jsonData and the listener from msg.obj. The no-argument Handler constructor binds to the
     * constructing thread's Looper and throws if that thread has none, so a CameraPlayer must be
     * created on a Looper thread. The request runs on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    final String jsondata = msg.getData().getString("jsonData");
                    final CameraPlayerListener listener = (CameraPlayerListener) msg.obj;
                    try {
                        String resp = commomrequest(lHandle, jsondata);
                        if (resp == null) {
                            listener.PPFailureError(CameraMsg.createMsg("commomrequest failed", PPSPLAYER_REQUEST_FAILED));
                        } else {
                            listener.PPSuccessHandler(resp);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * setNoiseSuppression, setRaiseVolume and getp2pmode only add the current handle and return
     * the native result unchanged.
     */
    public int setNoiseSuppression(int type) {
        return setNoiseSuppression(lHandle, type);
    }

    public int setRaiseVolume(int factor) {
        return setRaiseVolume(lHandle, factor);
    }

    public int getp2pmode() {
        return getp2pmode(lHandle);
    }

    /**
     * Stores the seek listener for videoSeekCallback, then seeks the current handle to seektime.
     * isNewfirmware is not passed on.
     */
    public int seekVideo(String seektime, CameraPlayerVideoSeekListener
            seeklistener, boolean isNewfirmware) {
        videoseeklistener = seeklistener;
        return seekRecordPlay(lHandle, seektime);
    }

    /**
     * Returns -1 for a null array before the native call. len is passed as given.
     */
    public int sendVoice(short[] audioData, int len) {
        if (audioData == null) {
            return -1;
        }
        return sendVoice(lHandle, audioData, len);
    }

    /**
     * Aborts a pending login by uid. It needs mDeviceInfo, and skips the native call when the uid
     * is null.
     */
    public void stoplogin() {
        if (mDeviceInfo.getDeviceUUID() != null)
            stoplogin(mDeviceInfo.getDeviceUUID());
    }

    // NetworkInterface may be up while no IP address is assigned yet.
    // that is possible when multiple interfaces are present an we are
    // running on of them.
    // a work around is to iterate all interfaces for the working one
    public static byte[] getLocalIpAddress() {
        // Returns the 4 raw bytes of the first non-loopback IPv4 address found, in enumeration
        // order, skipping the interface named usbnet0. Returns null when none is found or
        // enumeration throws.
        try {
            Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                if (intf.getName().equals("usbnet0")) {

                    continue;// skip the usb interface
                }
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && (inetAddress instanceof Inet4Address)) {
                        return inetAddress.getAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e(TAG, ex.toString());
        }
        return null;
    }

    //根据网络连接类型，传入相应的网络名字
    public static byte[] getLocalIpAddress(String name) {
        // Same search limited to the interface whose name equals name. Returns null when no
        // interface has that name or it has no IPv4 address.
        try {
            Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                if (intf.getName().equals(name)) {
                    Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                    while (enumIpAddr.hasMoreElements()) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress()
                                && (inetAddress instanceof Inet4Address)) {
                            return inetAddress.getAddress();
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e(TAG, ex.toString());
        }
        return null;
    }

    /**
     * Returns the first non-empty hardware address from an interface that is not loopback,
     * point-to-point or virtual. If a flag check throws, the exception is printed and the
     * interface is still examined.
     */
    public static byte[] getMacAddress() {
        Enumeration<NetworkInterface> interfaces = null;
        try {
            interfaces = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e1) {
            e1.printStackTrace();
        }
        while (interfaces.hasMoreElements()) {
            NetworkInterface ni = interfaces.nextElement();
            try {
                if (ni.isLoopback() || ni.isPointToPoint()
                        || ni.isVirtual())
                    continue;
            } catch (SocketException e) {
                e.printStackTrace();
            }
            byte[] bs = null;
            try {
                bs = ni.getHardwareAddress();
            } catch (SocketException e) {
                e.printStackTrace();
            }
            if (bs != null && bs.length > 0)
                return bs;
        }
        return null;
    }

    /**
     * Reads a MAC address as text. It first runs cat on the wlan0 sysfs address file and takes the
     * first line, trimmed. If that yields nothing, it reads the eth0 file, upper-cases it and
     * keeps 17 characters, which is six two-digit groups plus five separators. Returns an empty
     * string when both attempts fail.
     */
    public String getMac() {
        String str = "";
        String macSerial = "";
        Process pp = null;
        try {
            pp = Runtime.getRuntime().exec(
                    "cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            // Reads at most one line: the loop breaks on the first non-null line and also ends
            // when readLine returns null.
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
            input.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (pp != null) {
                pp.destroy();
            }
        }
        // The fallback also runs when the process failed, because macSerial is still empty then.
        if (macSerial == null || "".equals(macSerial)) {
            try {
                macSerial = loadFileAsString("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return macSerial;

    }

    /**
     * Reads the whole file as text with the platform default charset, then closes the reader.
     */
    public static String loadFileAsString(String fileName) throws Exception {
        FileReader reader = new FileReader(fileName);
        String text = loadReaderAsString(reader);
        reader.close();
        return text;
    }

    /**
     * Reads 4096-char chunks until read returns -1, appending exactly the count read each time. An
     * empty source gives an empty string.
     */
    public static String loadReaderAsString(Reader reader) throws Exception {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        int readLength = reader.read(buffer);
        while (readLength >= 0) {
            builder.append(buffer, 0, readLength);
            readLength = reader.read(buffer);
        }
        return builder.toString();
    }

    public native static int decodeQR(String codestring);

    // 登陆设备
    private native int login(String uuid, String extranet, int serverip_len,
                             String username, int username_len, String password, int password_len,
                             int quorum);

    // 退出登陆，使用方法，调用disconnectIPC
    private native void loginOut(int lhandle);

    // 是否在线检查
    private native int queryDevice(String uuid);

    // 视频预览 port:554
    @Deprecated
    private native int startPlay(ViEAndroidGLES20 arg0, int lhandle, int port,
                                 int IsHllsMode);

    /**
     * Native preview starts for the newer view types. The 2 form takes a GLFrameSurface, and the 3
     * form also takes the decoder that setVideoPlayer later registers.
     */
    private native int startPlay2(GLFrameSurface arg0, int lhandle, int port,
                                  int IsHllsMode);

    @Deprecated
    private native int startPlay3(PPSGLSurfaceView arg0, PPSMediaCodec ppsMediaCodec, int lhandle, int port,
                                  int IsHllsMode);

    // 结束视频预览
    @Deprecated
    private native int stopPlay(int lhandle);

    private native int stopPlay2(int lhandle);

    private native int stopPlay3(int lhandle);

    // 录像,mode:直播(0)、回放(1)
    private native int startRecord(int lhandle, String url, int mode);

    private native int stopRecord(int lhandle, int mode);

    // 语音对讲
    private native int startVoice(int lhandle, String mManufacturer,
                                  String mMode);

    private native int startVoiceForVQE(int lhandle, String mManufacturer,
                                        String mMode);

    private native int sendVoice(int handle, short[] sound, int len);

    // 停止语音对讲
    private native int stopVoice(int lhandle);

    // 云台转动
    private native int PTZMove(int lhandle, int HorizontalSpeed,
                               int VerticalSpeed, int ZoomSpeed);

    // 云台停止转动
    private native int PTZStop(int lhandle);

    // 设置静音,mode:直播(0)、回放(1)
    private native void setMuteEnable(int lhandle, int mute, int mode);

    // 回放
    @Deprecated
    private native int startRecordPlay(ViEAndroidGLES20 lhandle, int arg0,
                                       String arg1, int videoid);

    private native int startRecordPlay2(GLFrameSurface lhandle, int arg0,
                                        String arg1, int videoid);

    private native int startRecordPlay3(PPSGLSurfaceView lhandle, PPSMediaCodec ppsMediaCodec, int arg0,
                                        String arg1, int videoid);

    // 结束回放
    @Deprecated
    private native int stopRecordPlay(int lhandle);

    private native int stopRecordPlay2(int lhandle);

    private native int stopRecordPlay3(int lhandle);

    // 暂停播放
    private native int pauseRecordPlay(int lhandle);

    // 继续播放
    private native int continueRecordPlay(int lhandle);

    // 回放跳转
    private native int seekRecordPlay(int lhandle, String seektime);

    // 按日查询录像
    private native String[] SearchVideoByDay(int lhandle, int year, int month,
                                             int day, int videoid);

    // 按月查询录像
    private native int[] SearchVideoByMonth(int lhandle, int year, int month,
                                            int videoid);

    // 视频快照
    private native int snapShot(int handle, int position);

    private native long getBts(int lhandle, int mode);

    private native int getFPS(int lhandle, int mode);

    private native int getVideoWidth(int lhandle, int mode);

    private native int getVideoHeight(int lhandle, int mode);

    private native int getCurrnetPlayTime(int lhandle);

    // 中断登录
    private native void stoplogin(String uuid);

    // 设置播放器
    private native void setAudioPlayer(int handle, AudioTrackPlayer audioTrackPlayer, ByteBuffer buffer, int mode);

    /**
     * Hands the decoder and its ByteBuffer to the native layer for mode. startPreview3 and
     * playRecord3 call it only after a successful start.
     */
    private native void setVideoPlayer(int handle, PPSMediaCodec ppsMediaCodec, ByteBuffer buffer, int mode);

    /**
     * Registers the renderer's Y, U and V plane buffers for mode. Every renderer resize calls it
     * again, so the native side writes into the current buffers.
     */
    private native void setRenderBuffer(int handle, ByteBuffer y, ByteBuffer u, ByteBuffer v, int mode);

    /**
     * Link state for a handle. Every caller here treats values below 1 as disconnected.
     */
    private native int checkconnectstatus(int handle);

    private native int inittoken(String token);

    private native String gettoken();

    /**
     * connectIPC sets 0 right after login, and disconnectIPC sets 1 before its teardown begins.
     */
    private native int setquickdisconnecttag(int handle, int tag);

    private native int getp2pmode(int handle);

    private native int resetpwd(int handle, String username, String ip, String oldpwd, String newpwd);

    private native int setNoiseSuppression(int handle, int type);

    private native int setRaiseVolume(int handle, int factor);

    @Deprecated
    private native static String[] searchDevice();

    /**
     * Called only from monitor's worker thread. Both lengths are Java char counts.
     */
    private native static int setDeviceWifi(String ssid, int ssidlength, String password, int passwordlength, int authMode);

    public native static int setDeviceWifiStop();

    @Deprecated
    public native static void stopSearchDevice();

    public native int setApwifi(String wifi, String password);

    private native int CheckDevOnlineStatus(String uid);

    private native void searchDevice2(int time, String serverip);

    public native void stopSearchDevice2();
    /**
     * 设置MediaCodec支持的格式
     */
    private native void setMediacodecForamt(int handle, int h264, int hevc, int mode);

    public native int ppsInit();

    public native int ppsFree();

    //dev control
    public native int ppsDevOpen(PpsdevLoginInfo loginfo);

    public native int ppsDevClose(int handle);

    public native int ppsdevGetFramerate(int handle, int channel, int streamType);

    public native int ppsdevSetFramerate(int handle, int channel, int streamType, int framerate);

    public native int ppsdevGetBitrate(int handle, int channel, int streamType);

    public native int ppsdevSetBitrate(int handle, int channel, int streamType, int bitrate);

    public native int ppsdevUpgradeIpc(int handle, String upgradeurl, String firmwareversion);

    public native int ppsdevUpgradePercent(int handle);

    public native int ppsdevFormatSd(int handle);

    public native int ppsdevFormatPercent(int handle);

    public native String ppsdevSdStorage(int handle);

    public native String ppsDevGetDevInfo(int handle);

    public native String ppsdevGetTimezone(int handle);

    public native int ppsdevSetTimezone(int handle, String timezone);

    public native int ppsdevSetTimezoneV2(int handle, String timezone);

    public native String ppsdevGetIpcfirewareversion(int handle);

    public native int ppsdevGetMirror(int handle, int channel);

    public native int ppsdevSetMirror(int handle, int channel, int mirror);

    public native int ppsdevSetAlarmCfg(int handle, int channel, PpsdevAlarmCfg alarmcfg);

    /**
     * Both alarm calls use channel 0 in this class. This form fills the PpsdevAlarmCfg that is
     * passed in, rather than returning the values.
     */
    public native int ppsdevGetAlarmCfg(int handle, int channel, PpsdevAlarmCfg setalarmcfg);

    public native int g711u2Pcm(String g711uPath, String pcmPath);

    public native int g711u2WAV(String g711uPath, String pcmPath);

    /**
     * startRecordWord calls this once per captured chunk, alongside recordWord with the same
     * samples.
     */
    public native int pcm2G711u(String g711uPath, short[] sound, int len);

    public native int recordWord(String g711uPath, short[] sound, int len);

    public native int snapShotLocal(String arg0, String arg1, String arg2);

    /**
     * Both request forms take and return JSON text. Null signals failure to the callers in this
     * class.
     */
    public native String commomrequest(int handle, String jsondata);

    public native String commomrequest2(int handle, String jsondata);

    static {
        // Loads the native libraries one after another in this order. If any load throws
        // UnsatisfiedLinkError, the catch prints the message and class initialisation still
        // completes, but the libraries after the failing one are not attempted.
        try {
            System.loadLibrary("ijkffmpeg");
            System.loadLibrary("ffmpegtranscoder");
            System.loadLibrary("mp4v2");
            System.loadLibrary("IOTCAPIs");
            System.loadLibrary("AVAPIs");
            System.loadLibrary("ppsdk");
            System.loadLibrary("mwVqe");
            System.loadLibrary("vqe_wrapper");
            System.loadLibrary("vqe_using");
            System.loadLibrary("PPSPlayer");
        } catch (UnsatisfiedLinkError ex) {
            System.out.println("loadLibrary failed:" + ex.getMessage());
        }
    }
}
