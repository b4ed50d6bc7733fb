package com.zenlanex.smart.gzlminiapp.core.track

import com.calverex.smart.track.GeeniTracker
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import java.io.Serializable

/** Sends the mini app's launch events to the app's analytics. */
object TrackUtil {
    private const val RN_LOAD_TIME = "miniapp_rn_load_time"

    fun trackEvent(miniApp: MiniApp?, eventTag: String) {
        GeeniTracker.sendEvent(eventTag)
    }

    fun trackEventWithParams(miniApp: MiniApp?, eventTag: String, params: Map<String, Any>?) {
        val data = HashMap<String, Serializable>()
        params?.forEach { (key, value) -> data[key] = value as? Serializable ?: value.toString() }
        GeeniTracker.sendEventWithParams(eventTag, data)
    }

    /** The app-service script is in: the first screen's load time counts from here. */
    fun trackAppServiceJsLoaded(miniApp: MiniApp?) {
        TimeConstUtil.start(RN_LOAD_TIME)
    }

    fun trackFirstScreenRendered(miniApp: MiniApp?, params: Map<String, Any>) {
        GZLLog.log("TrackUtil", "first screen rendered $params")
    }
}
