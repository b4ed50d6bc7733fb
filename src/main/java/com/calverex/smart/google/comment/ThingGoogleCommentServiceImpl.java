/*
 * Forwards opening the comment and the enabled query to the GoogleCommentConfig singleton. It
 * combines three GoogleCommentHelper checks into one display decision and starts the rating page
 * through UrlRouter.
 */
package com.calverex.smart.google.comment;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.google.comment.api.ThingGoogleCommentService;
import com.calverex.smart.google.comment.core.GoogleCommentConfig;
import com.calverex.smart.google.comment.util.GoogleCommentHelper;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService
public class ThingGoogleCommentServiceImpl extends ThingGoogleCommentService {

    @Override
    public void openGoogleComment(Context context, Bundle bundle) {
        GoogleCommentConfig.getInstance().openGoogleComment(context, bundle);
    }

    @Override
    public boolean isCommentEnabled() {
        return GoogleCommentConfig.getInstance().isCommentEnabled();
    }

    @Override
    public boolean canShowGoogleComment() {
        boolean googleComment = GoogleCommentHelper.isGoogleCommentEnabled();
        boolean enablePilotTest = GoogleCommentHelper.isPilotTestEnabled();
        boolean isPresent = GoogleCommentHelper.isPresent(MicroContext.getAppContext());
        // True only when the comment switch, the pilot test and the presence check on the app
        // context all pass; any single false hides the comment.
        return googleComment && enablePilotTest && isPresent;
    }

    @Override
    public void openGoogleRating(Context context) {
        // Builds a route to the page registered as activity_google_rating and runs it at once.
        UrlRouter.execute(UrlRouter.makeBuilder(context, "activity_google_rating"));
    }
}
