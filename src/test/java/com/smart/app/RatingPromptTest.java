/*
 * Drives the rating prompt under Robolectric. The comment service can show a review only once the
 * store app and its in-app review service are installed. The guide opens with a title per prompt
 * type, and only until the config flag is set again. Its rate button leads through
 * GoogleReviewActivity to Play Core's dialog wrapper, and its help button opens the help centre.
 * Robolectric records started intents without starting them, so each screen is read from the
 * application's queue and built by hand.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.widget.TextView;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.google.comment.R;
import com.calverex.smart.google.comment.api.ThingGoogleCommentManager;
import com.calverex.smart.google.comment.api.ThingGoogleCommentService;
import com.calverex.smart.google.comment.view.activity.GoogleReviewActivity;
import com.calverex.smart.google.comment.view.activity.ReviewGuideActivity;
import com.calverex.stencil.utils.PreferencesGlobalUtil;
import com.google.android.finsky.inappreviewservice.InAppReviewService;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.tuya.smart.android.user.api.IUserManager;
import com.tuya.smart.personal.base.activity.PersonHelperHyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rating guide, its answers, and the in-app review over Play Core with the store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {
    /**
     * The shadowed application whose queue of started intents every step reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void logout() {
        IUserManager.getInstance().logout();
    }

    /** The guide the comment service opens for the type, or null. */
    private ReviewGuideActivity openGuide(Activity host, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        ThingGoogleCommentManager.getInstance().openGoogleComment(host, bundle);
        // A null intent means the manager chose not to show the guide.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup runs create, start and resume, so the guide's views exist for the checks.
        return intent == null ? null : Robolectric.buildActivity(ReviewGuideActivity.class, intent).setup().get();
    }

    /** The store app on the phone, with its review service. */
    private void installStore() {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // Makes the store package visible, which turns canShowGoogleComment true.
        shadowOf(app.getPackageManager()).installPackage(store);
        Intent bind = new Intent("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE").setPackage("com.android.vending");
        // Play Core's bind request for this action and package is answered in-process with the
        // binder of a locally created InAppReviewService.
        IBinder service = Robolectric.buildService(InAppReviewService.class).create().get().onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", InAppReviewService.class.getName()), service);
    }

    @Test
    public void guideShowsOncePerVersionAndRateOpensTheReviewAndHelpTheHelpCentre() throws Exception {
        TestApp.signIn("rating@example.com");
        ThingGoogleCommentService service = MicroContext.findService(ThingGoogleCommentService.class.getName());
        assertFalse("no store app", service.canShowGoogleComment());
        installStore();
        assertTrue(service.canShowGoogleComment());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // Indexed by type minus one: types 1 to 3 are device control, scene added and value-added
        // service.
        int[] titles = {R.string.comment_device_control_success, R.string.comment_scenes_add_success,
                R.string.comment_value_add_service_success};
        ReviewGuideActivity guide = null;
        for (int type = 1; type <= 3; type++) {
            // Clearing the flag before each type lets the guide show again; the call after the
            // loop leaves it set, to check the once-only rule.
            PreferencesGlobalUtil.setBoolean("config_is_done", false);
            guide = openGuide(host, type);
            assertEquals(app.getString(titles[type - 1]), ((TextView) guide.findViewById(R.id.tv_title)).getText().toString());
        }
        assertNull("asked once per version", openGuide(host, 1));

        // Uses the last guide opened, type 3.
        guide.findViewById(R.id.tv_ensure).performClick();
        assertTrue(guide.isFinishing());
        Intent reviewIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(GoogleReviewActivity.class.getName(), reviewIntent.getComponent().getClassName());
        GoogleReviewActivity review = Robolectric.buildActivity(GoogleReviewActivity.class, reviewIntent).setup().get();
        Intent wrapperIntent = null;
        for (int i = 0; i < 250 && wrapperIntent == null; i++) { // the review info comes back from the library's own thread
            // Up to 250 polls of 20 ms each, about five seconds in all, each one draining the main
            // looper so the callback posted from that thread runs.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            wrapperIntent = shadowOf(app).getNextStartedActivity();
        }
        // Play Core shows the review through its wrapper activity and carries the confirmation
        // PendingIntent as an extra.
        assertEquals(PlayCoreDialogWrapperActivity.class.getName(), wrapperIntent.getComponent().getClassName());
        PlayCoreDialogWrapperActivity wrapper = Robolectric.buildActivity(PlayCoreDialogWrapperActivity.class, wrapperIntent).create().get();
        PendingIntent card = wrapperIntent.getParcelableExtra("confirmation_intent");
        // Builds the activity that the PendingIntent wraps, from Robolectric's saved intent, so
        // its result code is the store's answer.
        Activity store = Robolectric.buildActivity(InAppReviewService.NoReviewActivity.class, shadowOf(card).getSavedIntent()).create().get();
        // Hands that result code back to the wrapper as request 0, which ends the flow so
        // GoogleReviewActivity finishes once the looper runs.
        shadowOf(wrapper).callOnActivityResult(0, shadowOf(store).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the review flow is over", review.isFinishing());

        PreferencesGlobalUtil.setBoolean("config_is_done", false);
        // With the flag cleared again, type 2 shows a fresh guide.
        guide = openGuide(host, 2);
        guide.findViewById(R.id.tv_help).performClick();
        assertEquals(PersonHelperHyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // openGoogleRating skips the guide and goes straight to the review screen.
        service.openGoogleRating(host);
        assertEquals(GoogleReviewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
