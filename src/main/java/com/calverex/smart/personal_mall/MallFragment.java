/*
 * Web view fragment whose page address comes from a ticket request started in onActivityCreated.
 * TicketResultListener receives the result, loads the page and sets pageLoaded and hasError
 * through package-private fields.
 */
package com.calverex.smart.personal_mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.jsbridge.base.webview.WebViewFragment;
import com.calverex.smart.personal_mall.bean.TicketBean;
import com.tuya.smart.android.personal.PersonalCloud;

public class MallFragment extends WebViewFragment {
    private final String tag = "thing_8tkpa6hfef4k8rws9lt1i2kx1yybzunt";
    View rootView;
    /**
     * pageLoaded becomes true when a page finishes with no error seen first; hasError stays true
     * once set, as no code here sets it back to false.
     */
    boolean pageLoaded;
    boolean hasError=false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener gets this fragment before the request is sent, so a result never finds the
        // reference null.
        TicketResultListener listener = new TicketResultListener();
        listener.fragment = this;
        new Business().asyncRequest(new ThingApiParams(PersonalCloud.MALL_TICKET, "1.0"), TicketBean.class, listener);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept so that the ticket listener acts on the view only while it exists.
        rootView=super.onCreateView(inflater,container,savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView=null;
    }
}
