/*
 * Base for lazily created component views: it adds a typed delegate slot to ComponentStub and
 * takes the component name from XML.
 */
package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import com.calverex.smart.personal.center.plug.R

abstract class ComponentBaseRoot<T : Any?> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    componentName: String = ""
) : ComponentStub(context, attrs, defStyleAttr, 0) {

    protected var attrComponentN = ""
    var delegate: T? = null

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.ComponentBaseRoot
        )
        // The XML componentName attribute wins. The constructor argument is used only when that
        // attribute is absent.
        attrComponentN = typedArray.getString(R.styleable.ComponentBaseRoot_componentName) ?: componentName
        typedArray.recycle()
    }
}
