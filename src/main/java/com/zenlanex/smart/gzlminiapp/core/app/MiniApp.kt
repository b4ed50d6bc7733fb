package com.zenlanex.smart.gzlminiapp.core.app

/** A running mini app. */
class MiniApp
