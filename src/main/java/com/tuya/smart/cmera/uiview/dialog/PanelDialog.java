/*
 * Dialog with no layout logic of its own: convertView passes the holder and the dialog to
 * mViewConvertListener when one is set, and does nothing otherwise.
 */
package com.tuya.smart.cmera.uiview.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;

import unnamed.DialogViewHolder;

public class PanelDialog extends BaseDialog {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void convertView(DialogViewHolder holder, BaseDialog dialog) {
        if(mViewConvertListener!=null){
            mViewConvertListener.convertView(holder,dialog);
        }
    }

}
