/*
 * Card row for the personal center that shows an image icon or an iconfont, a text line, a right
 * arrow and an optional badge. It inflates its own binding and applies values pushed through the
 * IThingPersonalInfoCardConfigEx setters. Style tokens for spacing, radius and iconfont come from
 * one feature bean kept in the companion object.
 */
package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.databinding.PersonalInfoCardViewBinding
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import com.calverex.smart.uibizcomponents.personalinfocard.api.IThingPersonalInfoCardConfigEx
import com.calverex.smart.uibizcomponents.personalinfocard.bean.ThingPersonalCardFeatureBean
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils

class PersonalInfoCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr), IThingPersonalInfoCardConfigEx {

    private val binding: PersonalInfoCardViewBinding

    companion object {

        /**
         * One instance is shared by every card and returned as is by getFeatureBean, so any change
         * a caller makes reaches all cards.
         */
        private val featureBean = ThingPersonalCardFeatureBean().apply {
            iconfontStyle = "default_iconfont"
            backgroundColor = "@Color(B6)"
            cornerRadius = "@Corner(C3_2)"
            minWidth = 1024
            padMinWidth = 440
            sectionSpace = "P4";
            padding = "P4"
            itemSpace = "P0";
            padItemSpace = "P3"
        }

        fun getFeatureBean(): ThingPersonalCardFeatureBean {
            return featureBean
        }
    }

    init {
        val mLayoutInflater = LayoutInflater.from(getContext())
        // Inflating with this card as parent and attachToRoot true gives the root layout params,
        // which the height override below needs. If they are null, construction throws.
        binding = PersonalInfoCardViewBinding.inflate(mLayoutInflater, this, true)

        cardElevation = 0f
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.personal_info_card_bg))

        val viewGroup = binding.root
        val params = viewGroup.layoutParams
        if (null == params) {
            throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
        } else {
            // The row height is the sum of the three tokens resolved by parseDimension, truncated
            // to whole pixels by toInt.
            params.height =
                UIBizComponentUtils.parseDimension("P6+IC3+P6").toInt()
            viewGroup.layoutParams = params
            // The badge starts hidden with empty text. shouldShowRedBadge later only toggles its
            // visibility.
            with(binding.badge) {
                visibility = View.GONE
                text = ""
                isFullDisplay = true
            }
            with(binding.ivArrow) {
                setIconfont(
                    this,
                    featureBean.iconfontStyle,
                    "mine_cell_arrow_right_IC3_N4"
                )
            }
        }
    }

    /**
     * The image icon and the iconfont text are mutually exclusive: true shows ivIcon and hides
     * tvIconfont, and false does the reverse.
     */
    private fun setIconVisibility(visibility: Boolean) {
        with(binding.ivIcon) {
            this.visibility = if (visibility) View.VISIBLE else View.GONE
        }
        with(binding.tvIconfont) {
            this.visibility = if (visibility) View.GONE else View.VISIBLE
        }
    }

    override fun setContent(content: String?) {
        binding.tvContent.text = content
    }

    override fun setCornerRadius(cornerRadius: Float, unit: Int) {
        val metrics = resources.displayMetrics
        // applyDimension converts the value from the given unit to pixels. For example, 8 in
        // COMPLEX_UNIT_DIP at density 2.0 gives a 16px radius.
        val px = TypedValue.applyDimension(unit, cornerRadius, metrics)
        setRadius(px)
    }

    override fun setIcon(res: Int) {
        setIconVisibility(true)
        binding.ivIcon.setActualImageResource(res)
    }

    override fun setIconUrl(url: String) {
        setIconVisibility(true)
        binding.ivIcon.setImageURI(url, null)
    }

    override fun setLeftIconFont(iconfontKey: String) {
    }

    /**
     * Unlike setIcon, this does not switch icon visibility, and it tints the image with the
     * theme's m1 color.
     */
    fun setLeftImage(resId: Int) {
        with(binding.ivIcon) {
            setActualImageResource(resId)
            setColorFilter(ThingTheme.m1)
        }
    }

    override fun shouldShowRedBadge(isShow: Boolean) {
        with(binding.badge) {

            this.visibility = if (isShow) View.VISIBLE else View.GONE
        }
    }
}
