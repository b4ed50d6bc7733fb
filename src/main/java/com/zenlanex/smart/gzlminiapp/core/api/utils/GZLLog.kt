package com.zenlanex.smart.gzlminiapp.core.api.utils

import android.util.Log

/** The mini-app framework's log. */
object GZLLog {
    fun log(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
