/*
 * Fills in default template extras on the activity's own intent and then hands over to the
 * template page, whose onCreate reads them from that intent. Results of screens this page opened
 * go on to the template's controller when it implements ILoginHelperView.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.smart.login.base.view.ILoginHelperView;
import com.tuya.smart.mistbase.MistReactPageActivity;

import java.util.Map;

import unnamed.AppConfigManager;

/**
 * The account page before a code (the SMS login): the app config's account input template, with the
 * template data's title.
 */
public class AccountInputActivity extends MistReactPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Only a caller that named no template gets the app config's account input template. An
        // explicit id is kept.
        if (intent.getStringExtra("_template_id_") == null) {
            intent.putExtra("_template_id_", AppConfigManager.getInstance().getAppConfig().getAccountInput().getName());
        }
        Map data = (Map) intent.getSerializableExtra("_template_data_");
        if (intent.getStringExtra("_title_") == null && data != null) {
            intent.putExtra("_title_", (String) data.get("title"));
        }
        // Must come after the extras are written, since the parent reads them only in its
        // onCreate.
        super.onCreate(savedInstanceState);
        setDisplayHomeAsUpEnabled();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mMistItem is built in the parent's onCreate, so it exists by the time a result arrives.
        ItemController controller = mMistItem.getController();
        if (controller instanceof ILoginHelperView) {
            ((ILoginHelperView) controller).onActivityResult(requestCode, resultCode, data);
        }
    }
}
