/*
 * Placeholder view that stays hidden and takes no space until a factory builds the real view and
 * swaps it into the stub's place in the parent. Before inflation, a factory must be set and the
 * stub must sit in a ViewGroup. Inflation happens on a direct inflate call or when the stub is
 * made VISIBLE or INVISIBLE. Afterwards only a weak reference to the new view is kept, and
 * visibility changes are forwarded to it.
 */
package com.calverex.smart.personal.center.plug.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.personal.center.plug.R
import java.lang.ref.WeakReference

/**
 * 组件的根stub，负责对控件懒加载
 */
open class ComponentStub @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyle, defStyleRes) {
    /**
     * Id assigned to the created view. NO_ID leaves the factory's own id untouched.
     */
    private var inflatedId: Int = -1
    private var inflatedView: WeakReference<View?>? = null
    private var viewFactory: ((parent:ViewGroup) ->View)? = null
    private var inflateListener: OnInflateListener? = null
    init {
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.ComponentStub, defStyle, defStyleRes)
        inflatedId = a.getResourceId(R.styleable.ComponentStub_inflatedId, NO_ID)
        a.recycle()

        // Starting GONE goes through the overridden setVisibility, which does not inflate for
        // GONE.
        visibility = GONE
        setWillNotDraw(true)
    }

    private fun createInflatedView(parent: ViewGroup): View {
        val view = viewFactory?.invoke(parent)?:View(parent.context)
        if(inflatedId != NO_ID) view.id = inflatedId
        return view
    }


    private fun replaceInParent(view:View , parent:ViewGroup){
        // The new view takes the stub's index and layout params, so it lands exactly where the
        // stub was declared.
        val index = parent.indexOfChild(this)
        parent.removeViewInLayout(this)

        val layoutParams = layoutParams
        if(layoutParams != null){
            parent.addView(view,index,layoutParams)
        }else{
            parent.addView(view,index)
        }

    }

    fun inflate():View{
        val parent = parent
        if(parent == null || parent !is ViewGroup){
            throw IllegalStateException("ViewStub must have a non-null ViewGroup viewParent")
        }
        if(viewFactory == null){
            throw IllegalArgumentException("ViewStub must have a valid layoutResource")
        }

        val view = createInflatedView(parent)
        replaceInParent(view,parent)
        inflatedView = WeakReference(view)
        inflateListener?.onInflate(this,view)

        return view
    }

    override fun dispatchDraw(canvas: Canvas) {
        //不做处理
    }

    @SuppressLint("MissingSuperCall")
    override fun draw(canvas: Canvas) {
        //不做处理
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measuring as 0x0 keeps the waiting stub from taking space.
        setMeasuredDimension(0, 0)
    }

    fun setDelegateViewFactory(viewFactory: (parent:ViewGroup)->View){
        this.viewFactory = viewFactory
    }

    fun setOnInflateListener(inflateListener: OnInflateListener?){
        this.inflateListener = inflateListener
    }

    override fun setVisibility(visibility: Int) {
        val ref = inflatedView
        if(ref != null){
            val view = ref.get()
            if(view == null){
                // Once the inflated view has been garbage collected, visibility cannot be
                // forwarded, so this throws.
                throw IllegalStateException("setVisibility called on un-referenced view")
            }else{
                view.visibility = visibility
            }
        }else{
            // A second inflate cannot happen here, because inflate sets inflatedView and sends
            // later calls to the forwarding branch above.
            super.setVisibility(visibility)
            // Showing the stub replaces it with the real view
            if(visibility == VISIBLE  || visibility == INVISIBLE){
                inflate()
            }
        }
    }

    inner class ViewReplaceRunnable(private val view: View):Runnable{

        override fun run() {
            replaceInParent(view,parent as ViewGroup)
        }
    }

    interface OnInflateListener{
        fun onInflate(stub:ComponentStub?, inflated:View?)
    }
}
