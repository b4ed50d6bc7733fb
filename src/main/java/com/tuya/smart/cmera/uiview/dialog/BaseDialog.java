package com.tuya.smart.cmera.uiview.dialog;

import android.support.v4.app.DialogFragment;

import unnamed.DialogViewHolder;

/** A dialog whose views a subclass or a listener binds (convertView). */
public abstract class BaseDialog extends DialogFragment {
    public interface ViewConvertListener {
        void convertView(DialogViewHolder holder, BaseDialog dialog);
    }

    protected ViewConvertListener mViewConvertListener;

    public abstract void convertView(DialogViewHolder holder, BaseDialog dialog);
}
