package com.tuya.smart.cmera.uiview.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.DialogViewHolder;

/** A dialog of a given layout whose views a subclass or a listener binds (convertView). */
public abstract class BaseDialog extends DialogFragment {
    public interface ViewConvertListener {
        void convertView(DialogViewHolder holder, BaseDialog dialog);
    }

    protected ViewConvertListener mViewConvertListener;
    private int mLayoutId;

    public BaseDialog setLayoutId(int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    public BaseDialog setConvertListener(ViewConvertListener listener) {
        mViewConvertListener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(mLayoutId, container, false);
        convertView(new DialogViewHolder(view), this);
        return view;
    }

    public abstract void convertView(DialogViewHolder holder, BaseDialog dialog);
}
