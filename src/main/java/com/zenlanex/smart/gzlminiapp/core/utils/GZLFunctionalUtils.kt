/*
 * Pulls parts out of page paths that contain the "__functional__" marker. The segment between the
 * marker and the next "/" is an id, and the text after it is a page path. One character after the
 * marker is always skipped as a separator. Failed lookups return null, while paths without the
 * marker are mostly passed through.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import androidx.annotation.WorkerThread

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig

object GZLFunctionalUtils {

    /**
     * The androidx annotation marks this as meant for a background thread; it calls
     * GZLCodeConfig.getCodeConfig.
     */
    @WorkerThread
    fun extractMiniAppIdFromPath(path: String?): String? {
        val marker = "__functional__"
        var start = path?.indexOf(marker)?:-1
        if (-1 == start) {
            return null
        }
        // Skips the marker plus one separator. For "a/__functional__/abc/p" this gives the index
        // of "a" in "abc", and end stops at the next "/", so the id is "abc".
        start += marker.length + 1
        val end = path?.indexOf("/", start)?:-1
        if (-1 == end) {
            return null
        }
        var functionalId = path?.substring(start, end)
        val codeConfig: CodeConfigInfo? = GZLCodeConfig.getCodeConfig(functionalId).data
        // If a code config exists with a miniprogramId, that id replaces the extracted segment;
        // otherwise the raw segment is returned.
        codeConfig?.let {
            it.miniprogramId?.let { miniprogramId ->
                functionalId = miniprogramId
            }
        }
        return functionalId
    }

    fun extractFunctionParam(
        path: String?,
        functionKey: String?
    ): String? {
        // Missing input returns the path itself, not null.
        if (path.isNullOrEmpty() || functionKey.isNullOrEmpty()) {
            return path
        }

        val delimiter = "?"
        val paramEnd = path.indexOf(delimiter)
        val endIndex = if (-1 == paramEnd) {
            path.length
        } else {
            paramEnd
        }

        // The first occurrence of the key is used, and one character after it is skipped. For
        // "p/key=val?x" with key "key", start is 6 and endIndex is 9, giving "val". A key found
        // only after "?" makes start exceed endIndex, so the result is null.
        val keyIndex = path.indexOf(functionKey)
        val start = keyIndex + functionKey.length + 1
        if (-1 == keyIndex || start > endIndex) {
            return null
        }
        var full = path.substring(start, endIndex)
        return full

    }

    fun extractFunctionalSegment(path: String?): String? {
        var result: String? = null
        // A null path passes this check, but then start becomes 14 and end stays -1, so null is
        // still returned.
        if (!containsFunctionalMarker(path)) {
            return result
        }
        val marker = "__functional__"
        var start =  path?.indexOf(marker)?:-1
        start += marker.length + 1
        val end = path?.indexOf("/", start)?:-1
        if (-1 == end) {
            return result
        }
        result = path?.substring(start, end)
        return result
    }

    fun containsFunctionalMarker(path: String?): Boolean {
        return null == path || -1 != path.indexOf("__functional__")
    }

    /**
     * 根据 pageMap 转换页面路径
     */
    fun convertPagePath(
        path: String,
        pageMap: Map<String, String>?
    ): String? {
        var result: String? = null
        if (path.isEmpty()) {
            return path
        }
        val marker = "__functional__"

        val start = path.indexOf(marker)
        if (-1 == start) {
            return path
        }
        // From here a marked path with no map, or with no "/" after the id, gives null rather than
        // the original path.
        if (pageMap.isNullOrEmpty()) {
            return result
        }
        val contextIndex = start + marker.length + 1
        val slashIndex = path.indexOf("/", contextIndex)
        if (-1 == slashIndex) {
            return result
        }

        val start2 = slashIndex + 1
        // Every entry is checked and later matches overwrite earlier ones, so the last matching
        // entry wins. With {"old":"new"}, "p/__functional__/id/old/x" becomes
        // "p/__functional__/id/new/x". A page already starting with a value keeps the path as is.
        // If no entry matches, null is returned.
        pageMap.forEach {
            val pagePath = path.substring(start2)
            if (pagePath.startsWith(it.key)) {
                result = path.replaceRange(start2, start2 + it.key.length, it.value).toString()
            } else if (pagePath.startsWith(it.value)) {
                result = path
            }
        }
        GZLLog.log("GZLFunctionalUtils", "${path} convert --> ${result}")
        return result
    }
}
