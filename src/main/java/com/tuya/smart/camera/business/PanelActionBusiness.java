/*
 * Calls the getEchoUrl action of the provider named PersonalProvider through the inherited
 * syncRequest, passing the title and returning the result as a String.
 */
package com.tuya.smart.camera.business;

import com.tuya.smart.router.ActionBusiness;

import unnamed.ActionParams;

public class PanelActionBusiness extends ActionBusiness {
    public static final String TAG = "PanelActionBusiness";

    static final String PERSONAL_PROVIDER = "PersonalProvider";
    static final String SHARE_PROVIDER = "ShareProvider";


    public String getEchoUrl(String title) {
        ActionParams aParams = new ActionParams(PERSONAL_PROVIDER, "getEchoUrl");
        aParams.put("title", title);
        return syncRequest(aParams, String.class);
    }



}
