/*
 * Base for the pairing-failure pages. onCreateView inflates the shared failure layout, binds the
 * retry and help views with this fragment as their click listener, and reads optional EZ and AP
 * help URLs from the arguments. A retry click calls the subclass's tryConfigDev, and a help click
 * opens ConfigHelpActivity with those URLs.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.activity.ConfigHelpActivity;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.utils.UmengHelper;

/**
 * Base class for config device fail page
 */

public abstract class BindDeviceFailureFragment extends BaseFragment implements View.OnClickListener {
    /**
     * These two keys serve both as fragment argument keys and as extra names on the help intent.
     */
    public static final String EZ_HELP_URL = "EZ_HELP_URL";
    public static final String AP_HELP_URL = "AP_HELP_URL";
    /**
     * Public and set in initView, so subclasses can change its text after calling
     * super.onCreateView.
     */
    public TextView tvTryAdd;
    private static final String TAG = "AddDeviceFailureFragment";

    protected View mContentView;

    /**
     * Assigned in onAttach from the context and again in onCreateView from getActivity().
     */
    protected FragmentActivity mActivity;
    private String mEzHelpUrl;
    private String mApHelpUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        mContentView = inflater.inflate(R.layout.config_fragment_bind_device_failure, container, false);
        mActivity = getActivity();
        initToolbar(mContentView);
        initView(mContentView);

        Bundle bundle = getArguments();
        // Without arguments both help URLs stay null, and goForHelp forwards them as null extras.
        if (null != bundle) {
            mEzHelpUrl = bundle.getString(EZ_HELP_URL);
            mApHelpUrl = bundle.getString(AP_HELP_URL);
        }
        return mContentView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (FragmentActivity) context;
    }

    protected void initView(View view) {
        tvTryAdd = (TextView) view.findViewById(R.id.tv_try_add);
        tvTryAdd.setOnClickListener(this);

        //Add device help;
        View tvHelp = view.findViewById(R.id.tv_add_device_help);
        tvHelp.setOnClickListener(this);
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }


    @Override
    public void onClick(View v) {
        // One listener serves both views, so the click is routed by view id.
        if (v.getId() == R.id.tv_try_add) {
          tryConfigDev();
        } else if (v.getId() == R.id.tv_add_device_help) {
            goForHelp();
        }
    }

    protected abstract void tryConfigDev();

    public void goForHelp() {
        // Records an analytics event before opening the help page.
        UmengHelper.event(mActivity, "event_netWorking_hel");
        Intent intent = new Intent(mActivity, ConfigHelpActivity.class);
        intent.putExtra("Login", false);
        intent.putExtra("Refresh", true);
        intent.putExtra("Toolbar", true);
        // Passes the help URLs on under the same keys they arrived with, plus fixed flags, a title
        // and a help address.
        intent.putExtra(AP_HELP_URL, mApHelpUrl);
        intent.putExtra(EZ_HELP_URL, mEzHelpUrl);
        intent.putExtra("Title", mActivity.getString(R.string.ty_ez_help));
        intent.putExtra("Uri", "https://help.example/help");
        mActivity.startActivity(intent);
    }
}
