/*
 * Robolectric tests for the mini-app path helpers and the launch-step tracker. The first two tests
 * feed "/__functional__/<id>/..." paths and query strings to the helpers, with and without a
 * code-config mapping and a page map. The third checks, through the log tag "FA", that each
 * tracked step logs an event with its parameters and a time taken from the fake system clock.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.calverex.smart.track.GeeniTracker;
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig;
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The mini-app path helpers and launch-step tracking. */
@RunWith(RobolectricTestRunner.class)
public class MiniAppTest {

    @Test
    public void functionalPathsAreParsed() {
        GZLFunctionalUtils u = GZLFunctionalUtils.INSTANCE;
        assertEquals("abc", u.extractMiniAppIdFromPath("/__functional__/abc/pages/x"));
        // After "fun1" is mapped to a config for "mini1", the segment is resolved through the
        // config instead of being returned as is.
        GZLCodeConfig.INSTANCE.setCodeConfig("fun1", new CodeConfigInfo("mini1"));
        assertEquals("mini1", u.extractMiniAppIdFromPath("/__functional__/fun1/pages/x"));
        assertNull(u.extractMiniAppIdFromPath("/pages/x"));
        // A functional path with no page after its id yields no id.
        assertNull(u.extractMiniAppIdFromPath("/__functional__/abc"));

        // The value runs up to the "?" that starts the query. An empty key returns the input
        // unchanged.
        assertEquals("v", u.extractFunctionParam("a/key=v?x", "key"));
        assertEquals("a/key=v", u.extractFunctionParam("a/key=v", ""));
        assertEquals("abc", u.extractFunctionalSegment("/__functional__/abc/p"));
        assertTrue(u.containsFunctionalMarker(null));
        assertFalse(u.containsFunctionalMarker("/pages/x"));

        Map<String, String> pages = new LinkedHashMap<>();
        pages.put("old/", "new/");
        // The first page prefix in the map that the page part starts with is swapped. A path
        // already on the new prefix is kept, an unmapped prefix or an empty map yields null, and a
        // non-functional path is returned unchanged.
        assertEquals("/__functional__/abc/new/p", u.convertPagePath("/__functional__/abc/old/p", pages));
        assertEquals("/__functional__/abc/new/p", u.convertPagePath("/__functional__/abc/new/p", pages));
        assertNull(u.convertPagePath("/__functional__/abc/other/p", pages));
        assertNull(u.convertPagePath("/__functional__/abc/old/p", Collections.<String, String>emptyMap()));
        assertEquals("/pages/x", u.convertPagePath("/pages/x", null));
    }

    @Test
    public void aParamThePathLacksBeforeItsQueryIsNone() {
        assertNull(GZLFunctionalUtils.INSTANCE.extractFunctionParam("a/other=v", "key"));
        // Only the part before "?" is searched, so a key present only in the query is not found.
        assertNull(GZLFunctionalUtils.INSTANCE.extractFunctionParam("a/x?key=v", "key"));
    }

    @Test
    public void launchStepsAreTrackedWithTheirParams() throws Exception {
        // The tracker is reset and initialized again, and the log is cleared, so the download
        // event is entry 0 of the "FA" tag.
        TestApp.resetTracker();
        GeeniTracker.initialize();
        ShadowLog.clear();

        StartStepTrack.INSTANCE.trackPackageDownloadSuccess(null, 2.5, new MiniAppInfo("id1", "Lamp", "1.0.3"));
        String sent = ShadowLog.getLogsForTag("FA").get(0).msg;
        assertTrue(sent, sent.startsWith("logEvent " + StartStepTrack.PackageStep.MINIAPP_PACKAGE_DOWNLOAD_SUCCESS.getEventTag()));
        assertTrue(sent, sent.contains("appId=id1") && sent.contains("miniAppSize=2.5") && sent.contains("miniAppVersion=1.0.3"));

        StartStepTrack.INSTANCE.trackAppServiceJsLoadSuccess(null);
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        StartStepTrack.INSTANCE.trackFirstScreenRender(null);
        // The events so far are download (0), JS load (1) and first render (2); the render reports
        // the 300 ms advanced since the JS load.
        assertTrue(ShadowLog.getLogsForTag("FA").get(2).msg.contains("time=300"));

        // The clock now moves 20000 ms before the second render, which is entry 3.
        ShadowSystemClock.advanceBy(Duration.ofMillis(20_000));
        StartStepTrack.INSTANCE.trackFirstScreenRender(null); // over 10000 ms: no time
        assertFalse(ShadowLog.getLogsForTag("FA").get(3).msg.contains("time="));
    }
}
