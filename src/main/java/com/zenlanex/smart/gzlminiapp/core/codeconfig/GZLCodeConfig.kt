/*
 * A process-wide concurrent map from functional id to code config; every lookup wraps the hit, or
 * null, in a Result.
 */
package com.zenlanex.smart.gzlminiapp.core.codeconfig

import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo
import java.util.concurrent.ConcurrentHashMap

/** The code configs known to the app, by functional id. */
object GZLCodeConfig {
    class Result(val data: CodeConfigInfo?)

    private val configs = ConcurrentHashMap<String, CodeConfigInfo>()

    /**
     * A later call with the same id replaces the earlier config.
     */
    fun setCodeConfig(functionalId: String, config: CodeConfigInfo) {
        configs[functionalId] = config
    }

    /**
     * A null id and an unknown id both give a Result with null data.
     */
    fun getCodeConfig(functionalId: String?): Result = Result(functionalId?.let { configs[it] })
}
