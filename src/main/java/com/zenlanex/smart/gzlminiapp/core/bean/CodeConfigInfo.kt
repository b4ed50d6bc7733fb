package com.zenlanex.smart.gzlminiapp.core.bean

/** The code config of a functional page: the mini app that serves it, if any. */
class CodeConfigInfo(val miniprogramId: String?)
