package com.tuya.smart.uispecs.component.dialog;

/** Hears a dialog's choice; true closes the dialog. */
public interface BooleanConfirmManager {
    boolean onConfirm(Object o);
}
