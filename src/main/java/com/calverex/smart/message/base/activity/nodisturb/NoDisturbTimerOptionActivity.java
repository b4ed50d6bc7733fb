package com.calverex.smart.message.base.activity.nodisturb;

import com.calverex.stencil.base.activity.BaseActivity;

/** The do-not-disturb timer options, whose name the device screen is tracked under; nothing opens it. */
public class NoDisturbTimerOptionActivity extends BaseActivity {
}
