package com.calberio.core.util.behaviors

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A bottom sheet that also rests at an anchor between collapsed and expanded: the
 * half-expanded state ([BottomSheetBehavior.STATE_HALF_EXPANDED], 6), reached because the sheet
 * does not fit its content. Callbacks hear of its state changes and slides.
 */
open class AnchorBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    constructor() : super() {
        isFitToContents = false
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isFitToContents = false
    }

    /** Listener of the sheet's state changes and slides, registered with [addCallback]. */
    interface BottomSheetCallback {
        fun onStateChanged(bottomSheet: View, newState: Int)

        fun onSlide(bottomSheet: View, slideOffset: Float)
    }

    /** A [BottomSheetCallback] with nothing to do by default. */
    abstract class Callback : BottomSheetCallback {
        override fun onStateChanged(bottomSheet: View, newState: Int) {}

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    private val listeners = mutableMapOf<BottomSheetCallback, BottomSheetBehavior.BottomSheetCallback>()

    fun addCallback(callback: BottomSheetCallback) {
        if (listeners.containsKey(callback)) return
        val relay = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) = callback.onStateChanged(bottomSheet, newState)

            override fun onSlide(bottomSheet: View, slideOffset: Float) = callback.onSlide(bottomSheet, slideOffset)
        }
        listeners[callback] = relay
        addBottomSheetCallback(relay)
    }

    fun removeCallback(callback: BottomSheetCallback) {
        listeners.remove(callback)?.let { removeBottomSheetCallback(it) }
    }

    companion object {
        /** The anchor behavior of [view], which must be a child of a CoordinatorLayout using it. */
        @JvmStatic
        fun <V : View> from(view: V): AnchorBottomSheetBehavior<V> {
            val params = view.layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            @Suppress("UNCHECKED_CAST")
            return params.behavior as? AnchorBottomSheetBehavior<V>
                ?: throw IllegalArgumentException("The view is not associated with AnchorBottomSheetBehavior")
        }
    }
}
