/*
 * Base for bottom-sheet dialogs that edit a device shortcut. The constructor parses the panel
 * config into operateBean, inflates the subclass layout, wires the confirm button and builds the
 * dialog, and updateData refreshes that same dialog for new data. Subclasses supply the layout,
 * title, parsing and content refresh.
 */
package com.tuya.smart.homepage.shortcut;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.homepage.family.operate.DpOperateBean;
import com.syteno.stencil.R;

import unnamed.DialogUtil;

public abstract class BaseShortcutManager {

    final Dialog dialog;
    public String uiBeanId;
    public DpOperateBean operateBean;
    public OnShortcutConfirmListener confirmListener;
    protected TextView titleView;
    View contentView;

    protected View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onConfirmClick(v.getId());
        }
    };

    /**
     * Order matters here: operateBean is parsed and the content view initialised before getTitle
     * and refreshContent run. All these abstract hooks are called from this constructor, before
     * any subclass field initialisers have run.
     */
    public BaseShortcutManager(Activity activity, String uiBeanId, String deviceRightPanelConfig, OnShortcutConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        operateBean = parseOperateBean(deviceRightPanelConfig);
        this.uiBeanId = uiBeanId;

        contentView = activity.getLayoutInflater().inflate(getLayoutId(),null);
        titleView = contentView.findViewById(R.id.tv_title);
        initContentView(contentView);
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(clickListener);

        dialog = DialogUtil.createDialog(activity,contentView, R.style.Theme_BottomDialog);
        titleView.setText(getTitle());
        refreshContent();
    }

    /**
     * Only the confirm button dismisses the dialog. The method is overridable, so a subclass can
     * handle other ids.
     */
    protected void onConfirmClick(int id){
        int i = id;
        if (i == R.id.tv_confirm) {
            dialog.dismiss();
        }
    }

    protected abstract String getTitle();
    protected abstract void refreshContent();
    protected abstract void initContentView(View contentView);
    protected abstract int getLayoutId();
    protected abstract DpOperateBean parseOperateBean(String dpInfo);
    protected abstract String getHint();

    public void updateData(String uiBeanId, String dpInfo) {
        this.uiBeanId = uiBeanId;
        operateBean = parseOperateBean(dpInfo);
        titleView.setText(getTitle());
        refreshContent();
    }

    public void show() {
        dialog.show();
    }




    public interface OnShortcutConfirmListener {
        void onConfirm(String uiBeanId, String uiBean, String dpInfo, long groupId);
    }

    public String getDevId() {
        // Without a parsed bean these return an empty id and -1 instead of dereferencing null.
        return operateBean==null?"":operateBean.getDevId();
    }
    public long getGroupId() {
        return operateBean==null? -1: operateBean.getGroupId();
    }
}
