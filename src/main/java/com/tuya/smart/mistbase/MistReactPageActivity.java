/*
 * Builds one MistItem from the intent's extras in onCreate and adds its view to the page's
 * container. Subclasses reach the item through mMistItem, which exists only once this onCreate has
 * run. Extras therefore have to be in the intent before super.onCreate is called, since they are
 * read only here.
 */
package com.tuya.smart.mistbase;

import android.os.Bundle;
import android.view.ViewGroup;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.smart.mistbase.R;

/**
 * A template page: shows the template named by the extra _template_id_, with the extra
 * _template_data_ as its data and _title_ as its title (see MistRouter).
 */
public class MistReactPageActivity extends BaseActivity {
    /**
     * Null until onCreate builds it, and destroyed together with the activity.
     */
    protected MistItem mMistItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mistbase_activity_page);
        initToolbar();
        String title = getIntent().getStringExtra("_title_");
        if (title != null) {
            setTitle(title);
        }
        ViewGroup container = (ViewGroup) findViewById(R.id.mist_container);
        // The template data may be null when the extra is absent; it is passed as is.
        mMistItem = new MistItem(this, new Env(getPackageName()), getIntent().getStringExtra("_template_id_"),
                getIntent().getSerializableExtra("_template_data_"));
        container.addView(mMistItem.buildView(container));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against an activity that ends before onCreate built the item.
        if (mMistItem != null) {
            mMistItem.destroy();
        }
    }

    @Override
    protected String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public boolean needLogin() {
        // Pages opened without this extra need no signed-in user.
        return getIntent().getBooleanExtra("_needlogin_", false);
    }
}
