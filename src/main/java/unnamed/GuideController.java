/*
 * Runs a guide as one full-size FrameLayout added over the activity's content view. show refuses
 * to run while the guide is already up or has no pages, and without alwaysShow it runs once per
 * label, because the label is marked in the guide preferences. Each tap on the layer advances the
 * page index and rebuilds the layer's children; after the last page the layer is removed and the
 * listener is told.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tuya.smart.homepage.guide.model.HighLight;
import com.tuya.smart.widget.GuideMaskView;

/**
 * Shows a guide over the activity's content: a mask with a hole over the page's highlight and the
 * page's layout above it. A tap goes to the next page; after the last, the guide goes.
 */
public class GuideController {
    private static final String PREFS = "guide";

    private final GuideBuilder builder;
    private final ViewGroup content;
    private FrameLayout layer;
    private int page;

    GuideController(GuideBuilder builder) {
        this.builder = builder;
        // Looked up once here, so every later show and remove works on this content view.
        this.content = (ViewGroup) builder.activity.findViewById(android.R.id.content);
    }

    public void show() {
        SharedPreferences prefs = builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (layer != null || builder.pages.isEmpty()
                || (!builder.alwaysShow && prefs.getBoolean(builder.label, false))) {
            return;
        }
        // The label is marked when the guide shows, not when it is dismissed, so a guide abandoned
        // part-way still counts as shown.
        prefs.edit().putBoolean(builder.label, true).apply();
        layer = new FrameLayout(builder.activity);
        // Clickable so that taps on the mask reach this listener instead of the views beneath.
        layer.setClickable(true);
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (page + 1 < builder.pages.size()) {
                    showPage(page + 1);
                } else {
                    remove();
                }
            }
        });
        content.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showPage(0);
        if (builder.listener != null) {
            builder.listener.onGuideShown(this);
        }
    }

    private void showPage(int index) {
        page = index;
        layer.removeAllViews();
        HighlightBuilder current = builder.pages.get(index);
        GuideMaskView mask = new GuideMaskView(builder.activity);
        for (HighLight highLight : current.highLights) {
            // Each rect is relative to the content view and is set on the mask in turn.
            RectF rect = highLight.getRectF(content);
            mask.setHollowRect(rect);
        }
        layer.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (current.layoutRes != 0) {
            LayoutInflater.from(builder.activity).inflate(current.layoutRes, layer, true);
        }
    }

    public void remove() {
        if (layer == null) {
            return;
        }
        content.removeView(layer);
        layer = null;
        if (builder.listener != null) {
            builder.listener.onGuideDismissed(this);
        }
    }
}
