package com.syteno.stencil.event.type;

import android.os.Bundle;

/** Switches the pairing host to the page of this code, with its arguments. */
public class DevConfigSwitchFragmentEventModel {
    private final int switchStatus;
    private final Bundle bundle;

    public DevConfigSwitchFragmentEventModel(int switchStatus, Bundle bundle) {
        this.switchStatus = switchStatus;
        this.bundle = bundle;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
