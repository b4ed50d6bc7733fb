package com.tuya.smart.personal.base.view;

/** The scan screen, as ScanPresenter sees it. */
public interface IScanView {
    void finish();

    /** Reads the next code. */
    void restartScan();
}
