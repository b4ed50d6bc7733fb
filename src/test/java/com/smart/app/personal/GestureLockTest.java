/*
 * Drives the gesture-pattern screens under Robolectric with synthetic touch strokes. A signed-in
 * user opens the guide by route and draws the same pattern twice to turn the lock on. A fresh home
 * start must then open the check screen, which rejects a different pattern and accepts the stored
 * one. The draw and stroke helpers turn cell numbers into touch events at cell centres, and tip
 * reads the prompt that each step asserts on. The enabled flag is global, so the teardown turns it
 * off before signing out.
 */
package com.smart.app.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calverex.smart.api.router.UrlRouter;
import com.tuya.smart.android.user.api.IUserManager;
import com.tuya.smart.homepage.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.gesturePassword.activity.GesturePasswordActivity;
import com.tuya.smart.personal.base.gesturePassword.activity.GesturePasswordGuideActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import unnamed.GesturePasswordManager;

/** Set a pattern, the lock on the home screen, a wrong and the right pattern. */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {
    @After
    public void signOut() {
        // The flag lives in GesturePasswordManager and outlasts a single test, so turning it off
        // here keeps it from carrying into the next test.
        GesturePasswordManager.setGestureEnabled(false);
        IUserManager.getInstance().logout();
    }

    /** Draws through the cells (1 to 9, row by row) of the screen's grid. */
    private static void draw(Activity screen, int... cells) {
        // A plain drawing ends with ACTION_UP. For example, draw(s, 1, 2, 3, 6) sends DOWN at cell
        // 1, MOVE at cells 2, 3 and 6, then UP.
        stroke(screen, MotionEvent.ACTION_UP, cells);
    }

    /** The same stroke, ended by the given event (a lift, or a cancel when a parent takes the touch). */
    private static void stroke(Activity screen, int end, int... cells) {
        // Child 0 of the container is the layer that receives the touches, and child 1 is the grid
        // that only supplies cell positions.
        ViewGroup container = screen.findViewById(R.id.fl_gesture);
        View drawl = container.getChildAt(0);
        ViewGroup grid = (ViewGroup) container.getChildAt(1);
        // One timestamp serves as both the down time and the event time for every event of the
        // stroke.
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // Cells are numbered from 1, so cell 5 is grid child 4.
            View cell = grid.getChildAt(cells[i] - 1);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // The touch point is the midpoint of the cell's edges. For example, a cell spanning 0
            // to 100 across and 0 to 100 down is touched at (50, 50).
            drawl.dispatchTouchEvent(MotionEvent.obtain(time, time, action,
                    (cell.getLeft() + cell.getRight()) / 2f, (cell.getTop() + cell.getBottom()) / 2f, 0));
        }
        // The closing event is sent at (0, 0), and its action, UP or CANCEL, is what ends the
        // stroke.
        drawl.dispatchTouchEvent(MotionEvent.obtain(time, time, end, 0, 0, 0));
    }

    private static String tip(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_gesture_tip)).getText().toString();
    }

    @Test
    public void patternSetTwiceLocksHomeAndOnlyTheRightOneOpens() {
        Personal.signIn();
        FamilyHomeActivity home = Personal.startHome();
        // The route opens the guide. Robolectric only records the start, so the recorded intent is
        // built into a real activity.
        UrlRouter.execute(UrlRouter.makeBuilder(home, "gesture_guide"));
        GesturePasswordGuideActivity guide = Robolectric.buildActivity(GesturePasswordGuideActivity.class, Personal.nextStarted()).setup().get();
        // Drains posted main-looper tasks before any stroke is sent.
        Personal.idle();
        draw(guide, 1, 2, 3, 6);
        // The first 1-2-3-6 stroke only asks for a repeat, and the second identical stroke saves
        // the pattern and closes the guide.
        assertEquals("Draw the pattern again", tip(guide));
        draw(guide, 1, 2, 3, 6);
        assertTrue(guide.isFinishing());
        assertTrue(GesturePasswordManager.isGestureEnabled());

        FamilyHomeActivity back = Personal.startHome();
        ShadowActivity.IntentForResult lock = shadowOf(back).getNextStartedActivityForResult();
        // Other for-result starts may come first, so the loop skips them until request code 99. If
        // none matches, the queue runs dry and reading requestCode on null throws.
        while (lock.requestCode != 99) {
            lock = shadowOf(back).getNextStartedActivityForResult();
        }
        GesturePasswordActivity check = Robolectric.buildActivity(GesturePasswordActivity.class, lock.intent).setup().get();
        Personal.idle();
        // The 1-5-9 diagonal differs from the saved 1-2-3-6, so the screen stays open and shows
        // the error tip.
        draw(check, 1, 5, 9);
        assertEquals("Wrong pattern. Try again", tip(check));
        assertFalse(check.isFinishing());
        // Advances the main looper's clock by one second so delayed work queued after the error
        // runs before the next stroke.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        draw(check, 1, 2, 3, 6);
        assertTrue(check.isFinishing());
        // RESULT_OK is what comes back to the home for request 99 once the right pattern is drawn.
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
    }

    @Test
    public void aCancelledStrokeLeavesNothingForTheNextPattern() {
        Personal.signIn();
        UrlRouter.execute(UrlRouter.makeBuilder(Personal.startHome(), "gesture_guide"));
        GesturePasswordGuideActivity guide = Robolectric.buildActivity(GesturePasswordGuideActivity.class, Personal.nextStarted()).setup().get();
        Personal.idle();
        // The stroke is cancelled after cells 1 and 2. If the guide kept those points, the next
        // stroke would not read as 1-2-3-6, and two draws would not finish the guide.
        stroke(guide, MotionEvent.ACTION_CANCEL, 1, 2);
        draw(guide, 1, 2, 3, 6);
        draw(guide, 1, 2, 3, 6);
        assertTrue(guide.isFinishing());
        assertTrue(GesturePasswordManager.isGestureEnabled());
    }
}
