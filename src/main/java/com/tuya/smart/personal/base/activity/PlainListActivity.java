/*
 * Base for screens built from a title and a vertical column of text rows. onCreate inflates the
 * shared layout, sets up the toolbar with an up button and keeps the row container. Subclasses
 * then fill the container by calling addRow after super.onCreate.
 */
package com.tuya.smart.personal.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.personal.R;

import unnamed.DisplayUtils;

/** A personal-centre screen that is a title and a column of rows (personal_activity_plain). */
public abstract class PlainListActivity extends BaseActivity {
    /**
     * The row container. It is null until onCreate has run, so addRow works only after
     * super.onCreate.
     */
    protected LinearLayout mRows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_plain);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        mRows = (LinearLayout) findViewById(R.id.personal_rows);
    }

    @Override
    protected String getPageName() {
        return getClass().getSimpleName();
    }

    /** A row of text; a listener makes it a button. */
    protected TextView addRow(CharSequence text, View.OnClickListener listener) {
        TextView row = new TextView(this);
        int padding = DisplayUtils.dip2px(this, 16);
        row.setPadding(padding, padding, padding, padding);
        row.setText(text);
        // Without a listener, the row is plain text and cannot be tapped.
        if (listener != null) {
            row.setOnClickListener(listener);
        }
        mRows.addView(row);
        return row;
    }
}
