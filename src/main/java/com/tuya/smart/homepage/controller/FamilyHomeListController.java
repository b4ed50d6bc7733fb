package com.tuya.smart.homepage.controller;

import com.tuya.android.mist.flex.MistItem;

/** The controller of the home list's own templates (such as placeholders). */
public class FamilyHomeListController extends BaseIndexItemTemplateController {
    public FamilyHomeListController(MistItem mistItem) {
        super(mistItem);
    }
}
