/*
 * Plays cloud-stored clips and a video message through the camera SDK's players under Robolectric,
 * after seeding the cloud with CameraCloud uploads. CameraBusiness queries supply the day summary,
 * timeline, authority and message page, and their values are passed to TYCloudCamera or
 * TYCloudVideoPlayer. One Recorder serves as view, event-bus subscriber and operation callback. It
 * collects bus events, decoded frame seconds and operation answers for the assertions. Each player
 * needs its cloud device created and the camera thread pool drained before playback, and frames
 * arrive only as the main looper's clock is idled forward.
 */
package com.smart.app.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.smart.app.TestApp;
import com.tuya.smart.android.network.CameraCloud;
import com.tuya.smart.android.user.api.IUserManager;
import com.tuya.smart.camera.bean.CloudDayBean;
import com.tuya.smart.camera.business.CameraBusiness;
import com.tuya.smart.camera.camerasdk.UPThreadPoolManager;
import com.tuya.smart.camera.camerasdk.bean.TuyaAudioFrameInfo;
import com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo;
import com.tuya.smart.camera.camerasdk.cloud.TYCloudCamera;
import com.tuya.smart.camera.camerasdk.cloud.TYCloudVideoPlayer;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.monitor.IRegistorIOTCListener;
import com.tuya.smart.sdk.TuyaSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

/** Cloud storage and video messages: the cloud's camera storage through CameraBusiness to the players. */
@RunWith(RobolectricTestRunner.class)
public class CloudCameraTest {
    /**
     * Base time in seconds for uploaded clips; the tests express clip bounds and expected frame
     * seconds as offsets from it.
     */
    private static final long T0 = 1_765_000_000L;

    /** What the camera SDK reports on the event bus and what the players hand the view. */
    public static class Recorder implements IRegistorIOTCListener, OperationCallBack {
        /**
         * Filled from three paths: bus events, video frames as decoded seconds, and operation
         * answers.
         */
        public final List<CameraNotifyModel> events = new ArrayList<>();
        public final List<Long> frames = new ArrayList<>();
        public final List<String> answers = new ArrayList<>();

        /**
         * Synchronized, as is events(), so a bus post arriving on another thread cannot change the
         * list while the test copies it.
         */
        public synchronized void onEvent(CameraNotifyModel model) {
            events.add(model);
        }

        synchronized List<String> events() {
            List<String> names = new ArrayList<>();
            for (CameraNotifyModel model : events) {
                // Each event becomes action/subAction, with a trailing ! when it failed. For
                // example, pausing a stopped camera gives CLOUD_VIDEO/PAUSE!.
                names.add(model.getAction() + "/" + model.getSubAction() + (model.isSuccess() ? "" : "!"));
            }
            return names;
        }

        @Override
        public void receiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, TuyaVideoFrameInfo frameInfo, Object camera) {
            // Frame timestamps are in milliseconds, and dividing by 1000 gives the whole second
            // that the tests compare.
            frames.add(frameInfo.nTimeStamp / 1000);
        }

        @Override
        public void receivePCMData(int sessionId, ByteBuffer pcm, TuyaAudioFrameInfo format, Object camera) {
        }

        @Override
        public void onSessionStatusChanged(Object camera, int sessionId, int errorCode) {
        }

        @Override
        public void sendMessageThroughMqtt(String skillStr, String requestId) {
        }

        @Override
        public void onSuccess(int sessionId, int requestId, String data, Object camera) {
            // Only the request id is kept, so a list such as ok 0, ok 10001 shows which operations
            // succeeded and in what order.
            answers.add("ok " + requestId);
        }

        @Override
        public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
            answers.add("failed " + requestId);
        }
    }

    private final Recorder recorder = new Recorder();

    @Before
    public void signIn() {
        TestApp.signIn("camera@example.com");
        // JUnit makes a new test instance, and so a new Recorder, for each test. Unregistering in
        // @After keeps a finished test's recorder off the bus.
        TuyaSdk.getEventBus().register(recorder);
    }

    @After
    public void signOut() {
        TuyaSdk.getEventBus().unregister(recorder);
        IUserManager.getInstance().logout();
    }

    /**
     * Subscribes, then idles the main looper so values delivered on it arrive, and requires
     * exactly one value. The unchecked cast fails only when the caller assigns the result to a
     * type it does not have.
     */
    private static <T> T first(Observable<?> observable) {
        List<Object> values = new ArrayList<>();
        observable.subscribe(values::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, values.size());
        @SuppressWarnings("unchecked") T value = (T) values.get(0);
        return value;
    }

    /**
     * Queues a no-op task behind earlier camera-pool work such as device creation, and waits up to
     * 10 seconds for it. A TimeoutException fails the test.
     */
    private static void drainCameraPool() throws Exception {
        FutureTask<Void> done = new FutureTask<>(() -> null);
        UPThreadPoolManager.getInstance().execute(done);
        done.get(10, TimeUnit.SECONDS);
    }

    /**
     * Moves the main looper's clock forward and runs what falls due; 0 runs only what is already
     * due.
     */
    private static void play(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void cloudStoragePlaysTheDaysTimelineFromATime() throws Exception {
        CameraCloud.uploadClip("cam-1", T0, T0 + 60);
        CameraCloud.uploadClip("cam-1", T0 + 120, T0 + 180);
        CameraBusiness business = new CameraBusiness();

        // Day 0 holds both 60-second clips, so its sumDuration is 120.
        JSONArray days = first(business.queryCloudMediaCount("cam-1", TimeZone.getDefault().getID()));
        CloudDayBean day = JSON.toJavaObject(days.getJSONObject(0), CloudDayBean.class);
        assertEquals(120, day.getSumDuration());
        // The day bounds come in milliseconds and the timeline wants seconds, hence the division
        // by 1000. The two clips give two timeline entries.
        JSONArray timeline = first(business.getCloudTimeLine("cam-1",
                String.valueOf(day.getCurrentStartDayTime() / 1000), String.valueOf(day.getCurrentDayEndTime() / 1000)));
        assertEquals(2, timeline.size());
        String authority = ((JSONObject) first(business.getAuthorityGet("cam-1"))).getString("authority");

        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        TYCloudCamera camera = new TYCloudCamera(name -> { });
        camera.generateCloudCameraView(recorder);
        // Device creation runs on the camera thread pool, so the pool is drained before
        // configCloudDataTags, which must answer 0.
        camera.createCloudDevice(cache.getPath(), "cam-1");
        drainCameraPool();
        assertEquals(0, camera.configCloudDataTags(timeline.toJSONString()));
        // Clips cover T0 to T0+60 and T0+120 to T0+180. Starting at T0+58, three seconds of looper
        // time yield seconds 58 and 59, then the player jumps the gap to 120 and 121.
        camera.playCloudDataWithStartTime(T0 + 58, T0 + 180, true, authority, "", recorder, recorder);
        play(3);
        assertEquals("the gap between the clips is skipped", List.of(T0 + 58, T0 + 59, T0 + 120, T0 + 121), recorder.frames);

        // During five paused seconds no frame arrives, so the count stays at 4. After resume,
        // idling for 0 seconds delivers the next frame, T0+122.
        assertEquals(0, camera.pausePlayCloudVideo());
        play(5);
        assertEquals(4, recorder.frames.size());
        assertEquals(0, camera.resumePlayCloudVideo());
        play(0);
        assertEquals(Long.valueOf(T0 + 122), recorder.frames.get(recorder.frames.size() - 1));

        camera.setCloudMute(0);
        assertEquals(0, camera.getCloudMute());
        File snaps = new File(cache, "snaps");
        // The snapshot goes into the snaps directory, and the first file's opening bytes must
        // match the first four bytes of the PNG signature.
        assertEquals(0, camera.snapshot(snaps.getPath()));
        File[] pngs = snaps.listFiles();
        byte[] signature = new byte[4];
        try (FileInputStream in = new FileInputStream(pngs[0])) {
            in.read(signature);
        }
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, signature);
        assertEquals(0, camera.stopPlayCloudVideo());
        // After stop, pause returns -1 and posts a failed CLOUD_VIDEO/PAUSE, which is the ! entry
        // checked below.
        assertEquals("stopped: nothing to pause", -1, camera.pausePlayCloudVideo());

        assertTrue(recorder.answers.contains("ok 0"));
        List<String> events = recorder.events();
        // The config and video-info events must come first, while the rest are checked only for
        // presence.
        assertEquals(List.of("CLOUD_VIDEO/CLOUD_CONFIG_DATA", "CLOUD_VIDEO/VIDEO_INFO"), events.subList(0, 2));
        assertTrue(events.containsAll(List.of("CLOUD_VIDEO/PAUSE", "CLOUD_VIDEO/RESUME", "MUTE_SET/SET_STATUS",
                "SNAP/NONE", "CLOUD_VIDEO/STOP", "CLOUD_VIDEO/PAUSE!")));
        camera.deinitCloudCamera();
    }

    @Test
    public void aVideoMessagePlaysPausesResumesAndStops() throws Exception {
        // The first entry of the message page supplies the video URL and the encryptKey handed to
        // playVideo.
        CameraCloud.uploadMotionMessage("door-1", T0, 30);
        JSONObject query = new JSONObject();
        query.put("devId", "door-1");
        JSONObject page = first(new CameraBusiness().getMotionMessageList(query.toJSONString()));
        JSONObject message = page.getJSONArray("datas").getJSONObject(0);

        TYCloudVideoPlayer player = new TYCloudVideoPlayer(name -> { });
        player.generateCloudCameraView(recorder);
        player.createCloudDevice(RuntimeEnvironment.getApplication().getCacheDir().getPath(), "door-1");
        drainCameraPool();
        // Playback starts at 10, so the first frame second is 10 and one second of looper time
        // adds 11. These seconds count from the video's start, unlike the T0-based cloud timeline.
        player.playVideo(message.getJSONArray("attachVideos").getString(0), 10, message.getString("encryptKey"), recorder, recorder);
        play(1);
        assertEquals(List.of(10L, 11L), recorder.frames);

        // The recorder takes each answer. Play, pause, resume and stop answer ok 0, ok 10001, ok
        // 10002 and ok 10003, and a pause after stop answers failed 10001.
        player.pauseVideo(recorder);
        play(3);
        assertEquals(2, recorder.frames.size());
        player.resumeVideo(recorder);
        play(0);
        // Resume delivers frame 12 at once, and after stop three more seconds bring no frame.
        player.stopVideo(recorder);
        play(3);
        assertEquals(List.of(10L, 11L, 12L), recorder.frames);
        player.pauseVideo(recorder);
        assertEquals(List.of("ok 0", "ok 10001", "ok 10002", "ok 10003", "failed 10001"), recorder.answers);
        assertEquals(List.of("CLOUD_VIDEO/DEVICE_CREATE", "CLOUD_VIDEO/VIDEO_INFO"), recorder.events().subList(0, 2));
        player.deinitCloudVideo();
    }
}
