/*
 * Lists the screen calls that SettingChimePresenter needs: show the chosen mode, show or hide the
 * run-time row, set the run time and enable its buttons, and close the page.
 */
package com.tuya.smart.camera.view;

import com.tuya.smart.camera.camerasdk.mode.ChimeMode;

/** The chime settings screen as SettingChimePresenter drives it. */
public interface ISettingChimeView {
    void setMode(ChimeMode selected);

    void displayRunTime(boolean isDisplay);

    void displayFinish(boolean isDisplay);

    void setRunTime(int runTime);

    void addEnable(boolean enable);

    void minusEnable(boolean enable);

    void closePage();
}
