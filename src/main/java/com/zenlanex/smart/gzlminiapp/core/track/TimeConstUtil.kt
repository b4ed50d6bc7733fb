package com.zenlanex.smart.gzlminiapp.core.track

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap

/** Named timers: the time since a key was started, 0 when it never was. */
object TimeConstUtil {
    private val starts = ConcurrentHashMap<String, Long>()

    fun start(key: String) {
        starts[key] = SystemClock.elapsedRealtime()
    }

    fun getDuration(key: String): Long = starts[key]?.let { SystemClock.elapsedRealtime() - it } ?: 0L
}
