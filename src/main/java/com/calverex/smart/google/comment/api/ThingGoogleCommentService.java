package com.calverex.smart.google.comment.api;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

/** The rating prompt: found by this class's name, implemented by ThingGoogleCommentServiceImpl. */
public abstract class ThingGoogleCommentService extends MicroService {
    /** Shows the rating guide of the bundle's "type" (1 device control, 2 scene added, 3 value-added service). */
    public abstract void openGoogleComment(Context context, Bundle bundle);

    public abstract boolean isCommentEnabled();

    /** True when the prompt is on, in the pilot, and the store app is there. */
    public abstract boolean canShowGoogleComment();

    /** Opens the store's in-app review (route activity_google_rating). */
    public abstract void openGoogleRating(Context context);
}
