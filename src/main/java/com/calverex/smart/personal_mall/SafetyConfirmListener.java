/*
 * Dialog listener whose confirm opens the personal information screen from the fragment's activity
 * and whose cancel only returns true; fragment must be set before onConfirm runs.
 */
package com.calverex.smart.personal_mall;

import com.calverex.smart.personal.account.security.plug.SafetyRouteConstants;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

class SafetyConfirmListener implements BooleanConfirmAndCancelListener {
    MallFragment fragment;

    @Override
    public boolean onCancel(Object item) {
        return true;
    }

    @Override
    public boolean onConfirm(Object item) {
        SafetyRouteConstants.openPersonalInfo(fragment.getActivity());
        return true;
    }
}
