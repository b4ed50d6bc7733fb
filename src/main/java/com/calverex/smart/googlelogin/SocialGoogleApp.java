/*
 * Module router entry that handles only the path social_geeni_google, by starting
 * SocialGoogleActivity for a result with the caller's extras and request code. Any other path does
 * nothing.
 */
package com.calverex.smart.googlelogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.googlelogin.activity.SocialGoogleActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

@ThingRouter
public class SocialGoogleApp extends ModuleApp{
    @Override
    public void route(Context context, String path, Bundle extras,int requestCode) {
        //do something inner by path
        if (TextUtils.equals("social_geeni_google",path)){
            Intent intent = new Intent(context, SocialGoogleActivity.class);
            intent.putExtras(extras);
            // The cast requires the routing context to be an Activity; any other Context type
            // throws ClassCastException here.
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent,requestCode);
        }
    }
}
