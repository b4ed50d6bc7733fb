/*
 * Tests the tracking code through the lines it writes to two log tags, collected with ShadowLog.
 * Each test starts from an uninitialised tracker and an empty log. The first test checks that
 * events and push intents before initialisation leave no log lines. It then checks that one
 * pipeline run initialises the tracker and identifies the saved user by mobile number. The second
 * test checks that back and cancel navigation events share one time-based throttle while other
 * events pass unthrottled.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.track.GeeniPipeline;
import com.calverex.smart.track.GeeniPush;
import com.calverex.smart.track.GeeniTracker;
import com.tuya.smart.android.user.api.IUserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The track package against the analytics stand-ins. */
/** GeeniTracker reads System.currentTimeMillis(): instrumented, it follows Robolectric's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.calverex.smart.track")
public class TrackTest {

    @Before
    public void uninitialised() throws Exception {
        // resetTracker drains the start-up pipeline before clearing the static fields. Otherwise a
        // pipeline still running from application start could set initialized again after the
        // reset.
        TestApp.resetTracker();
        // sent() reads every line logged under a tag, so lines from earlier tests must be cleared
        // first.
        ShadowLog.clear();
    }

    @After
    public void logout() {
        IUserManager.getInstance().logout();
    }

    private static List<String> sent(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void nothingIsSentBeforeInitialisationAndThePipelineIdentifiesOnItsFirstRun() {
        User user = new User();
        user.setUid("u3");
        user.setMobile("5550100");
        // The saved user's mobile is what identification reports under both tags.
        IUserManager.getInstance().saveUser(user);
        GeeniTracker.sendEvent("home__open");
        GeeniPush.handlePushIntent(new Intent());
        assertTrue(sent("FA").isEmpty());
        assertTrue(sent("Klaviyo").isEmpty());

        new GeeniPipeline().run(); // initialise, then identify
        assertTrue(GeeniTracker.isInitialized());
        // An exact list with one element also proves that the event sent before initialisation was
        // neither queued nor replayed under this tag.
        assertEquals("[setUserId 5550100]", sent("FA").toString());
        assertTrue(sent("Klaviyo").contains("phone 5550100"));
    }

    @Test
    public void backAndCancelShareOneThrottle() {
        GeeniTracker.initialize();
        ShadowSystemClock.advanceBy(Duration.ofMillis(10_000)); // Robolectric's clock starts near 0
        GeeniTracker.sendEvent("navigation__back");        // 0 ms: sent
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        GeeniTracker.sendEvent("navigation__cancel");      // 1000 ms: dropped
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        GeeniTracker.sendEvent("navigation__back");        // 2000 ms: sent, 2000 - 0 > 1500
        GeeniTracker.sendEvent("home__open");              // other events are never throttled
        // The three lines are back at 10000 ms, back at 12000 ms and home__open. The cancel at
        // 11000 ms is within 1500 ms of the first back.
        assertEquals(3, sent("FA").size());
        assertFalse(sent("FA").toString().contains("navigation__cancel"));
    }
}
