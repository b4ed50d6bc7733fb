/*
 * Checks four static helpers under Robolectric: RXClickUtils' click throttle, PlayModeUtils' mode
 * history, and Constants' temperature and motion-region conversions. RxJava scheduler hooks set by
 * the throttle test are reset after every test, so no later test runs on the virtual clock.
 */
package com.smart.app.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.tuya.smart.camera.bean.CameraMotionDesignatedScreenBean;
import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P.PLAYMODE;
import com.tuya.smart.camera.rxjava.RXClickUtils;
import com.tuya.smart.camera.utils.Constants;
import com.tuya.smart.camera.utils.PlayModeUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** The click throttle, the play-mode history and Constants' temperature and motion-region maths. */
@RunWith(RobolectricTestRunner.class)
public class CameraUtilsTest {
    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    @Test
    public void rxClickLetsOneClickThroughPerSecond() {
        TestScheduler clock = new TestScheduler();
        // The test relies on the throttle timing itself on the computation scheduler, which is
        // swapped for a virtual clock that moves only through advanceTimeBy. New-thread work runs
        // inline on the trampoline.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> Schedulers.trampoline());
        View button = new View(RuntimeEnvironment.getApplication());
        List<View> clicks = new ArrayList<>();
        RXClickUtils.clickView(button, clicks::add);

        // Clicks come at 0, 300 and 1200 ms of virtual time. The second falls inside the
        // one-second window opened by the first and is dropped, while the third is past it. Idling
        // the main looper delivers the clicks that passed.
        button.performClick();
        clock.advanceTimeBy(300, TimeUnit.MILLISECONDS);
        button.performClick();
        clock.advanceTimeBy(900, TimeUnit.MILLISECONDS);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("clicks at 0, 300 and 1200 ms: the first and the last", 2, clicks.size());
    }

    @Test
    public void playModeUtilsKeepsTheThreeMostRecentModes() {
        // The newest insert is read at index 0. After LIVE, PLAYBACK, CLOUD, MESSAGE, PLAYBACK,
        // indexes 0 to 2 hold PLAYBACK, MESSAGE and CLOUD, so the older LIVE and PLAYBACK entries
        // drop out of the three checked.
        PlayModeUtils.insertValue(PLAYMODE.LIVE, 0);
        PlayModeUtils.insertValue(PLAYMODE.PLAYBACK, 0);
        PlayModeUtils.insertValue(PLAYMODE.CLOUD, 0);
        PlayModeUtils.insertValue(PLAYMODE.MESSAGE, 0);
        PlayModeUtils.insertValue(PLAYMODE.PLAYBACK, 0);
        assertEquals(PLAYMODE.PLAYBACK, PlayModeUtils.getPlayMode(0));
        assertEquals(PLAYMODE.MESSAGE, PlayModeUtils.getPlayMode(1));
        assertEquals(PLAYMODE.CLOUD, PlayModeUtils.getPlayMode(2));
    }

    @Test
    public void temperatureFollowsTheSimCountry() {
        Context context = RuntimeEnvironment.getApplication();
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The unit follows the SIM country. For us, 25 becomes 25 × 9/5 + 32 = 77.0 with ℉, and 0
        // gives --. For de, the value stays 25 with ℃.
        shadowOf(telephony).setSimCountryIso("us");
        assertEquals("77.0℉", Constants.translateTemperatureUnit(context, "25"));
        assertEquals("--", Constants.translateTemperatureUnit(context, "0"));
        shadowOf(telephony).setSimCountryIso("de");
        assertEquals("25℃", Constants.translateTemperatureUnit(context, "25"));
    }

    @Test
    public void motionRegionMapsBetweenViewAndDevice() {
        // The numbers fit percentages of 1000 by 500: x is 100/1000 = 10, y is 50/500 = 10, xlen
        // is (600−100)/1000 = 50 and ylen is (450−50)/500 = 80. regionToNative must give back the
        // exact input.
        CameraMotionDesignatedScreenBean.Region region = Constants.nativeToRegion(100, 50, 600, 450, 100f, 100f, 1000f, 500f);
        assertArrayEquals(new int[]{10, 10, 50, 80}, new int[]{region.getX(), region.getY(), region.getXlen(), region.getYlen()});
        assertArrayEquals(new int[]{100, 50, 600, 450}, Constants.regionToNative(region, 100f, 100f, 1000f, 500f));
    }
}
