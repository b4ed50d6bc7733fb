package com.tuya.smart.homepage.controller;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;

/** The controller of a row template of the home's lists; it keeps the list's presenter. */
public class BaseIndexItemTemplateController extends ItemController {
    protected Object mPresenter;

    public BaseIndexItemTemplateController(MistItem mistItem) {
        super(mistItem);
    }

    public void setPresenter(Object presenter) {
        mPresenter = presenter;
    }
}
