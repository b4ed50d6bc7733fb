/*
 * Starts the app through TestApp.launch and prints what a user would see. It prints the
 * application class and the launcher activity, whether that activity finished, each UrlRouter log
 * line, and the visible text of the next screen started. The print helper walks the decor view
 * depth first, so text appears in layout order. The test passes when the launcher has finished
 * after handing over.
 */
package com.smart.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start command: starts the manifest's launcher activity under the Application, as a
 * phone would, and prints what the screen shows after the splash hands over.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void startTheApp() throws Exception {
        // Drops logs from earlier tests, so only this launch's router lines print.
        ShadowLog.clear();
        Activity splash = TestApp.launch().get();
        System.out.println("== " + RuntimeEnvironment.getApplication().getClass().getName() + " started " + splash.getClass().getName()
                + (splash.isFinishing() ? ", which handed over and finished" : ""));
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UrlRouter")) {
            System.out.println("   router: " + item.msg);
        }
        // The first intent recorded after launch is the screen the splash handed over to.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            System.out.println("== next screen: none yet");
        } else {
            Activity screen = TestApp.start(next).get();
            System.out.println("== next screen: " + screen.getClass().getName() + " \"" + screen.getTitle() + "\"");
            print(screen.getWindow().getDecorView(), "   ");
        }
        assertNotNull(splash);
        assertTrue(splash.isFinishing());
    }

    private static void print(View view, String indent) {
        // A view that is not visible hides its whole subtree, so the walk stops there; both
        // INVISIBLE and GONE are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text views with empty text are left out of the listing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children keep the same indent, so the output is a flat list rather than a tree.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
