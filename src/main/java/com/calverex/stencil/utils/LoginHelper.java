package com.calverex.stencil.utils;

/** The newer screens' name for com.syteno.stencil.utils.LoginHelper. */
public class LoginHelper {
    /** Closes every screen. */
    public static void exit() {
        com.syteno.stencil.utils.LoginHelper.exitApplation();
    }
}
