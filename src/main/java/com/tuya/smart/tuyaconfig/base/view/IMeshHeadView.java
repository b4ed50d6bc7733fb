package com.tuya.smart.tuyaconfig.base.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** The mesh module's header on the type list. */
public interface IMeshHeadView {
    View getView(LayoutInflater inflater, ViewGroup parent, boolean attach);

    void getData();

    void onDestroy();
}
