package com.syteno.stencil.global;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

/** Loads an image URL into a view: through Fresco for its drawee views, else as a plain URI. */
public class FrescoManager {
    private static final FrescoManager INSTANCE = new FrescoManager();

    public static FrescoManager getInstance() {
        return INSTANCE;
    }

    public void load(String url, ImageView view) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (view instanceof SimpleDraweeView) {
            ((SimpleDraweeView) view).setImageURI(url);
        } else {
            view.setImageURI(Uri.parse(url));
        }
    }
}
