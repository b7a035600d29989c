/*
 * Draws a footer box with an optional title, a header (icon, text, value, arrow), a collapsible
 * area that holds one caller-supplied view, and an optional primary button. populateView sets the
 * whole state at once without animation. toggleExpandableLayout flips the expandable layout and
 * then recolours the header from the state the layout reports afterwards. Both paths go through
 * updateHeaderBackgroundColor and updateHeaderColors, which take the same colour resource and
 * transparency flag, so callers should pass matching values to keep the look consistent. An
 * animated background change fades the card colour and then reapplies the static drawable.
 */
package com.`is`.android.views.roadmapv2.timeline.view.footers.base

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.calberio.design.R
import com.`is`.android.databinding.RoadmapV2TimelineFooterItemBoxExpandableBinding
import com.calberio.design.tools.dp2px
import com.`is`.android.sharedextensions.getCompatColorList
import com.`is`.android.sharedextensions.setAccessibilityAsButton
import com.`is`.android.sharedextensions.setAccessibilityHeadingCompat

class TimelineFooterItemBoxExpandable @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as its parent, so the layout's views become children of this
     * LinearLayout and are reached through binding.
     */
    private var binding = RoadmapV2TimelineFooterItemBoxExpandableBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Starts as a no-op. The click handler set in init calls whatever this holds at click time, so
     * replacing it needs no new registration.
     */
    private var infoIconClickListener: () -> Unit = {}

    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        )
        orientation = VERTICAL
        // Bottom padding of 8dp, converted to pixels for the current density.
        setPadding(0, 0, 0, context.dp2px(8))
        setBackgroundColor(ContextCompat.getColor(context, R.color.roadmap_item_background_secondary))
        binding.titleInfoIcon.setOnClickListener { infoIconClickListener() }
    }

    fun setOnInfoIconClickListener(listener: () -> Unit = {}) {
        infoIconClickListener = listener
    }

    fun populateView(
        expanded: Boolean,
        title: String? = null,
        headerResIcon: Int,
        headerResText: String,
        headerResValue: String?,
        expandedView: View?,
        hasTitleInfoIcon: Boolean = false,
        colorRes: Int,
        isTransparent: Boolean = false,
        primaryButtonTitle: String? = null,
        primaryClickCallback: OnClickListener? = null
    ) {

        binding.title.also {
            // A null title hides the title view, but its text is still set, so a hidden title
            // reads as empty text later in toggleExpandableLayout.
            it.isVisible = title != null
            it.text = title
            it.setTextColor(it.context.getCompatColorList(colorRes))
            it.setAccessibilityHeadingCompat()
        }

        binding.titleInfoIcon.also {
            it.isVisible = hasTitleInfoIcon
            it.imageTintList = context.getCompatColorList(colorRes)
        }

        binding.headerIcon.setImageResource(headerResIcon)
        binding.headerText.text = headerResText
        binding.headerValue.text = headerResValue

        binding.headerText.setAccessibilityAsButton(null)
        binding.headerValue.setAccessibilityAsButton(null)

        binding.expandableLayout.setArrowView(binding.headerArrow)

        binding.headerIcon.contentDescription = title
        // The arrow's description names the action a tap would perform: close when expanded, open
        // when collapsed, each with the title filled in.
        if (expanded) {
            binding.expandableLayout.expand(false, false, null)
            binding.headerArrow.contentDescription = context
                .getString(
                    com.calberio.core.R.string.roadmap_expandable_close_header_content_description,
                    title
                )
        } else {
            binding.expandableLayout.collapse(false, false, null)
            binding.headerArrow.contentDescription = context
                .getString(
                    com.calberio.core.R.string.roadmap_expandable_open_header_content_description,
                    title
                )
        }

        // Clears the previous content first, so rebinding replaces the views instead of stacking
        // them; Android throws if expandedView already has another parent.
        binding.expandableLayout.removeAllViews()
        if (expandedView != null) {
            binding.expandableLayout.addView(expandedView)
            // INVISIBLE rather than GONE keeps the arrow's space, so the header text does not
            // shift when there is nothing to expand.
            binding.headerArrow.isInvisible = false
        } else {
            binding.headerArrow.isInvisible = true
        }

        // Called with animate = false, so binding jumps straight to the final look for the given
        // expanded state.
        updateHeaderBackgroundColor(
            expanded,
            animate = false,
            colorResource = colorRes,
            transparentColor = isTransparent
        )
        updateHeaderColors(
            expanded,
            colorResource = colorRes,
            transparentColor = isTransparent
        )

        // Example: title null, header text "Walk" and value "5 min" give " Walk 5 min", with a
        // leading space.
        binding.root.contentDescription = "${title ?: ""} ${headerResText} ${headerResValue ?: ""}"

        // isNullOrBlank hides the button for null, empty or whitespace-only titles.
        if (primaryButtonTitle.isNullOrBlank()) {
            binding.primaryButton.isVisible = false
        } else {
            binding.primaryButton.text = primaryButtonTitle
            if (primaryClickCallback != null) {
                binding.primaryButton.setOnClickListener(primaryClickCallback)
            } else {
                binding.primaryButton.setOnClickListener(null)
            }
            binding.primaryButton.isVisible = true
        }
    }

    private fun updateHeaderColors(expanded: Boolean, colorResource: Int, transparentColor: Boolean) {
        // Transparent boxes use the caller's colour in every state. Otherwise the tint switches
        // between the focused and plain price text colours.
        @ColorInt val tintColor = when {
            transparentColor -> ContextCompat.getColor(context, colorResource)
            expanded -> ContextCompat.getColor(context, com.`is`.android.R.color.roadmap_v2_timeline_price_text_focused)
            else -> ContextCompat.getColor(context, com.`is`.android.R.color.roadmap_v2_timeline_price_text)
        }

        // SRC_IN keeps only the drawables' shapes and fills them with the tint.
        binding.headerIcon.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
        binding.headerArrow.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)

        binding.headerText.setTextColor(tintColor)
        binding.headerValue.setTextColor(tintColor)
    }

    private fun updateHeaderBackgroundColor(
        expanded: Boolean, animate: Boolean, colorResource: Int, transparentColor: Boolean
    ) {
        if (animate) {
            // Expanding fades from the plain background to the focused one, and collapsing does
            // the reverse. The cast requires headerCard's current background to be a
            // GradientDrawable.
            @ColorInt val colorFrom =
                ContextCompat.getColor(context, if (expanded) com.`is`.android.R.color.roadmap_v2_timeline_header_background else com.`is`.android.R.color.roadmap_v2_timeline_header_background_focused)
            @ColorInt val colorTo =
                ContextCompat.getColor(context, if (expanded) com.`is`.android.R.color.roadmap_v2_timeline_header_background_focused else com.`is`.android.R.color.roadmap_v2_timeline_header_background)
            val background = binding.headerCard.background as GradientDrawable

            animateDrawable(
                background,
                colorFrom,
                colorTo,
                context.resources.getInteger(com.`is`.android.R.integer.roadmap_v2_expandable_anim_duration_small),
                Runnable { updateHeaderBackgroundColor(expanded, false, colorResource, transparentColor) })
        } else {
            binding.headerCard.setBackgroundResource(
                if (expanded) com.`is`.android.R.drawable.roadmap_v2_timeline_rounded_card_focused else com.`is`.android.R.drawable.roadmap_v2_timeline_rounded_card_dark
            )
        }
        // Runs after either branch. In the animated case, the stroke goes on the drawable being
        // faded now and again on the new drawable once the fade ends.
        if (transparentColor) {
            val drawable = binding.headerCard.background as GradientDrawable
            drawable.setStroke(
                binding.headerCard.context.dp2px(1.5F),
                ContextCompat.getColor(binding.headerCard.context, colorResource)
            )
        }
    }

    fun toggleExpandableLayout(endRunnable: Runnable, colorRes: Int, isTransparent: Boolean) {
        // The header is recoloured from isExpanded as read right after toggle, so it follows the
        // state the layout reports at that moment; endRunnable is handed to the layout's toggle.
        binding.expandableLayout.toggle(true, endRunnable)
        updateHeaderBackgroundColor(
            expanded = binding.expandableLayout.isExpanded,
            animate = true,
            colorResource = colorRes,
            transparentColor = isTransparent
        )
        updateHeaderColors(
            expanded = binding.expandableLayout.isExpanded,
            colorResource = colorRes,
            transparentColor = isTransparent
        )
        // Uses the title view's text rather than a stored title, so it reflects the last
        // populateView call.
        if (binding.expandableLayout.isExpanded) {
            binding.headerArrow.contentDescription = binding.root.context
                .getString(
                    com.calberio.core.R.string.roadmap_expandable_close_header_content_description,
                    binding.title.text
                )
        } else {
            binding.headerArrow.contentDescription = binding.root.context
                .getString(
                    com.calberio.core.R.string.roadmap_expandable_open_header_content_description,
                    binding.title.text
                )
        }
    }

    private fun animateDrawable(
        gradientDrawable: GradientDrawable,
        @ColorInt colorFrom: Int, @ColorInt colorTo: Int, duration: Int, endRunnable: Runnable
    ) {
        // Each update writes the interpolated ARGB value into the drawable as its fill colour.
        val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
        colorAnimation.duration = duration.toLong()
        colorAnimation.addUpdateListener { animator -> gradientDrawable.setColor(animator.animatedValue as Int) }
        colorAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // Put the start color back on the drawable before handing over to the end callback
                gradientDrawable.setColor(colorFrom)
                endRunnable.run()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        colorAnimation.start()
    }
}
