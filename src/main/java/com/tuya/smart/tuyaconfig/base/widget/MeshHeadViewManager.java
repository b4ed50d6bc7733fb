/*
 * Supplies a mesh header view by handing the work to a TuyaProxy obtained from
 * ConfigActionBusiness. getView creates that proxy and calls its "getView" by name with the
 * inflater and parent. onDestroy forwards "onDestroy" to the same proxy, so it only has an effect
 * after getView has produced one. getData does nothing.
 */
package com.tuya.smart.tuyaconfig.base.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.router.TuyaProxy;
import com.tuya.smart.tuyaconfig.base.action.ConfigActionBusiness;
import com.tuya.smart.tuyaconfig.base.view.IMeshHeadView;

public class MeshHeadViewManager implements IMeshHeadView {

    private final Activity mActivity;
    private TuyaProxy mMeshManager;
    private View mMeshview;

    public MeshHeadViewManager(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public View getView(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean b) {
        // Each getView call creates a new proxy and replaces the earlier one; when none is
        // available the view is null. The caller's boolean is not forwarded, and false is always
        // passed.
        mMeshManager = new ConfigActionBusiness().newMeshViewManager(mActivity);
        if (mMeshManager == null) {
            return null;
        }
        mMeshview = (View) mMeshManager.invokeForResult("getView", layoutInflater, viewGroup, false);
        return mMeshview;
    }

    @Override
    public void getData() {

    }

    @Override
    public void onDestroy() {
        if (mMeshManager != null) {
            mMeshManager.invoke("onDestroy");
        }

    }

}
