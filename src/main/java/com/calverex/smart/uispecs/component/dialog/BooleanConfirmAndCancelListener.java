package com.calverex.smart.uispecs.component.dialog;

/** A confirm dialog's two buttons; true closes the dialog. */
public interface BooleanConfirmAndCancelListener {
    boolean onConfirm(Object item);

    boolean onCancel(Object item);
}
