/*
 * A NestedScrollView that inflates a card layout into itself and reroutes every child added to it.
 * A view with the header-space id stays a direct child, MaterialButtons go into the header-space
 * container, and everything else goes into the card root. On layout, until it succeeds, a one-shot
 * pre-draw listener sizes the header space to the parent's height minus a 100dp minimum card
 * height, so at scroll 0 only that much card shows below it. Touches over the header space are
 * neither intercepted nor, apart from moves, consumed. getCurrentCardVisibleHeight derives the
 * shown card height from the scroll offset.
 */
package com.`19`.`is`.android.views.guiding.steps.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.widget.NestedScrollView
import app.config3.R
import logging.Logger2
import app.ui.binding.CardLayoutBinding
import app.util.dpToPx
import com.google.android.material.button.MaterialButton

class GuidingStepCardScrollView : NestedScrollView {
    /**
     * Lazy, so dpToPx runs on first read and the result is cached for this instance.
     */
    private val minCardHeightLazy: Lazy<Int> = lazy { computeMinCardHeight() }
    /**
     * Becomes true only after a pre-draw pass yields a positive header height; until then each
     * onLayout registers another listener.
     */
    private var cardLayoutReady = false
    /**
     * Scratch rect reused by isPointInView on every touch event, so no allocation is needed per
     * event.
     */
    private val visibleRect = Rect()
    private lateinit var binding: CardLayoutBinding

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Inflation runs before binding is assigned, so the view it adds must take the header-space
     * branch of addView, which never reads binding.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout()
        binding = CardLayoutBinding.bind(this)
    }

    companion object {
        private val GuidingStepCardScrollView.childCardMinHeight get() = this.minCardHeightLazy.value
        private fun computeMinCardHeight(): Int = dpToPx(100)

        /**
         * getDrawingRect gives the header's own bounds, and shifting them by this view's scrollY
         * puts them in touch coordinates. Example: a 1500px header with scrollY 400 maps to
         * -400..1100, so a touch at y=1200 lands on the card.
         */
        private fun GuidingStepCardScrollView.isPointInView(scrollScrollView: GuidingStepCardScrollView, view: View, x: Int, y: Int): Boolean {
            view.getDrawingRect(visibleRect)
            visibleRect.offset(0, -scrollScrollView.scrollY)
            return visibleRect.contains(x, y)
        }

        // Only the view with this id stays a direct child of the scroll view; all others are moved into the card.
        private fun GuidingStepCardScrollView.isNotHeaderSpace(child: View?) = child?.id != R.id.guiding_step_header_space

        /**
         * Event x and y are relative to this scroll view, matching the shifted rect.
         */
        private fun GuidingStepCardScrollView.isTouchInHeaderSpace(ev: MotionEvent): Boolean {
            val guidingStepInternalDumbHeaderSpace = binding.guidingStepInternalDumbHeaderSpace
            return isPointInView(this,guidingStepInternalDumbHeaderSpace, ev.x.toInt(), ev.y.toInt())
        }
    }

    /**
     * Not intercepting over the header space leaves those events to its children, such as buttons
     * placed there, instead of starting a scroll.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (isTouchInHeaderSpace(ev)) {
            false
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // MOVE events always reach NestedScrollView so a drag keeps scrolling when the finger
        // crosses the header space; other actions there are reported as unhandled.
        return if (ev.action != MotionEvent.ACTION_MOVE && isTouchInHeaderSpace(ev)){
            false
        }else {
            super.onTouchEvent(ev)
        }
    }

    private fun inflateLayout() {
        View.inflate(context, R.layout.card_layout, this)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (!cardLayoutReady) {
            val observer = viewTreeObserver
            val listener = object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // The header space fills the parent's height minus the minimum visible card height.
                    val headerSpace = readHeaderSpace()
                    headerSpace.layoutParams = headerSpace.layoutParams?.apply {
                        val parentView = parent as? View
                        // Example: a 1800px parent with a 100dp minimum at density 3 (300px) gives
                        // a 1500px header. A parent missing or not yet measured gives zero or
                        // less.
                        height = (parentView?.height ?: 0) - readChildCardMinHeight()
                    }
                    Logger2.log("doOnPreDraw: layoutParams.height = ${headerSpace.layoutParams.height} | guidingStepInternalLayoutCardRoot.height: ${readCard().height}")
                    // A height of zero or less keeps the flag false, so the next onLayout retries
                    // with a fresh listener.
                    cardLayoutReady = headerSpace.layoutParams.height > 0
                    // The captured observer dies if the view tree is replaced; removing from a
                    // dead observer throws, so the current one is used instead.
                    if (observer.isAlive) {
                        observer.removeOnPreDrawListener(this)
                    } else {
                        viewTreeObserver.removeOnPreDrawListener(this)
                    }
                    // Returning true lets this frame draw.
                    return true
                }
            }
            observer.addOnPreDrawListener(listener)
        }

        super.onLayout(changed, l, t, r, b)
    }

    /**
     * Each scrolled pixel reveals one more card pixel. For example, scrollY 200 plus a 300px
     * minimum gives 500px.
     */
    fun getCurrentCardVisibleHeight() = this.scrollY + this.childCardMinHeight

    private fun GuidingStepCardScrollView.readHeaderSpace(): View {
        return binding.guidingStepInternalDumbHeaderSpace
    }

    private fun GuidingStepCardScrollView.readCard(): View {
        return binding.guidingStepInternalLayoutCardRoot
    }

    private fun GuidingStepCardScrollView.readChildCardMinHeight() = this.childCardMinHeight

    override fun addView(child: View) {
        // The header-space view bypasses rerouting and is added to the scroll view itself.
        if (isNotHeaderSpace(child).not()) {
            return super.addView(child)
        }
        // Buttons are placed in the header space, where touches are not taken by the scroll view.
        if (child is MaterialButton) {
            binding.guidingStepInternalDumbHeaderSpace.addView(child)
        }  else {
            binding.guidingStepInternalLayoutCardRoot.addView(child)
        }
    }

    override fun addView(child: View?, index: Int) {
        if (isNotHeaderSpace(child).not()) {
            return super.addView(child, index)
        }
        if (child is MaterialButton) {
            binding.guidingStepInternalDumbHeaderSpace.addView(child, index)
        }  else {
            binding.guidingStepInternalLayoutCardRoot.addView(child, index)
        }
    }

    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        if (isNotHeaderSpace(child).not()) {
            return super.addView(child, params)
        }
        if (child is MaterialButton) {
            binding.guidingStepInternalDumbHeaderSpace.addView(child, params)
        }  else {
            binding.guidingStepInternalLayoutCardRoot.addView(child, params)
        }
    }

    override fun addView(child: View?, width: Int, height: Int) {
        if (isNotHeaderSpace(child).not()) {
            return super.addView(child, width, height)
        }
        if (child is MaterialButton) {
            binding.guidingStepInternalDumbHeaderSpace.addView(child, width, height)
        }  else {
            binding.guidingStepInternalLayoutCardRoot.addView(child, width, height)
        }
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (isNotHeaderSpace(child).not()) {
            return super.addView(child, index, params)
        }
        if (child is MaterialButton) {
            binding.guidingStepInternalDumbHeaderSpace.addView(child, index, params)
        }  else {
            binding.guidingStepInternalLayoutCardRoot.addView(child, index, params)
        }
    }
}
