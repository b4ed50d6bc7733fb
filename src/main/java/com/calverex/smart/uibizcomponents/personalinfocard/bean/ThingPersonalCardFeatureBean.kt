package com.calverex.smart.uibizcomponents.personalinfocard.bean

/** The personal info card's look, in theme tokens (colour, corner and spacing names). */
class ThingPersonalCardFeatureBean {
    var iconfontStyle: String? = null
    var backgroundColor: String? = null
    var cornerRadius: String? = null
    var sectionSpace: String? = null
    var padding: String? = null
    var itemSpace: String? = null
    var padItemSpace: String? = null
    var minWidth: Int = 0
    var padMinWidth: Int = 0
}
