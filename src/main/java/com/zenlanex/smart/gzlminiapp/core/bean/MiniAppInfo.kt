package com.zenlanex.smart.gzlminiapp.core.bean

/** A mini app's package description. */
class MiniAppInfo(val miniProgramId: String, val miniProgramName: String, val versionCode: String)
