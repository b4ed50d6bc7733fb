package com.calverex.smart.personal_mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.jsbridge.base.webview.WebViewFragment;

/**
 * WebViewFragment whose root view and page flags are read and written by TicketResultListener.
 */
public class MallFragment extends WebViewFragment {
    private final String tag = "thing_8tkpa6hfef4k8rws9lt1i2kx1yybzunt";
    View rootView;
    boolean pageLoaded;
    boolean hasError=false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept so that the ticket listener acts on the view only after it has been created.
        rootView=super.onCreateView(inflater,container,savedInstanceState);
        return rootView;
    }
}
