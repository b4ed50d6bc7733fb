/*
 * A Mist template page for a user with no family. Its controller's onAddFamily routes to the
 * "add_family" page with REQUEST_ADD_FAMILY. When that page returns RESULT_OK, onActivityResult
 * passes RESULT_OK on to this page's caller and closes the page.
 */
package com.tuya.smart.family.activity;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.smart.mistbase.MistReactPageActivity;

/**
 * The template page (family_no_family) for a user without a family: its button adds one, and a
 * family added returns RESULT_OK to the caller.
 */
public class NoFamilyActivity extends MistReactPageActivity {
    /**
     * The controller's route and onActivityResult share this value; if they differed, the add
     * page's result would be ignored here.
     */
    private static final int REQUEST_ADD_FAMILY = 1;

    /** The template's controller. */
    public static class NoFamilyController extends ItemController {
        public NoFamilyController(MistItem mistItem) {
            super(mistItem);
        }

        public void onAddFamily(NodeEvent event, Object data) {
            UrlBuilder builder = new UrlBuilder(mistItem.getMistContext().context, "add_family");
            builder.requestCode = REQUEST_ADD_FAMILY;
            UrlRouter.execute(builder);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as backing out of the add page with a non-OK result, leaves this
        // page open.
        if (requestCode == REQUEST_ADD_FAMILY && resultCode == Activity.RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
