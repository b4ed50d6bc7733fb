/*
 * Tip page of AP pairing: one link opens the system Wi-Fi settings so the user can switch
 * networks, and Next asks the host to change page.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.event.EventSender;
import com.tuya.smart.tuyaconfig.R;

/** AP pairing: asks the user to join the device's hotspot, then goes on to the AP progress page (10) with the same Wi-Fi and token. */
public class ApWifiTipFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "ApWifiTipFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.config_fragment_ap_wifi_tip, container, false);
        view.findViewById(R.id.tv_connect_hotspot).setOnClickListener(this);
        view.findViewById(R.id.btn_next).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_connect_hotspot) {
            // Leaves the app for the system settings; nothing here checks which network the phone
            // joined on return.
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } else if (v.getId() == R.id.btn_next) {
            // The page's own arguments are forwarded unchanged, so whatever this page received is
            // what the next page reads.
            EventSender.sendDevConfigChangePage(10, getArguments());
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
