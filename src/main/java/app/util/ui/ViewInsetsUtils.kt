/*
 * Pads a view group's bottom by the system bars inset whenever insets are applied, optionally on
 * top of the view's original bottom padding.
 */
@file:JvmName("ViewInsetsUtils")

package app.util.ui

import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat.Type.systemBars
import dev.chrisbanes.insetter.Insetter

/**
 * Applies the system bars insets (from the System UI) to the bottom padding of the view.
 */
fun <T : ViewGroup> T.applyInsetsPadding(keepInitialBottomPadding: Boolean = true) {
    Insetter.builder()
        .setOnApplyInsetsListener { v, insets, initialState ->
            val isTop = v.canScrollVertically(0)
            val isBottom = v.canScrollVertically(-1)

            val systemBarsInsets = insets.getInsets(systemBars())

            val lp = v.layoutParams

            lp?.let {
                    // Padding is rebuilt from the initial state each time, so repeated inset
                    // passes do not stack; with initial 16 and inset 48 the bottom is 64, or 48
                    // when keepInitialBottomPadding is false, and 16 in both cases when the inset
                    // is 0.
                    v.setPadding(
                        initialState.paddings.left,
                        initialState.paddings.top,
                        initialState.paddings.right,
                        when {
                            keepInitialBottomPadding && systemBarsInsets.bottom > 0 -> initialState.paddings.bottom + systemBarsInsets.bottom
                            !keepInitialBottomPadding && systemBarsInsets.bottom != 0 -> systemBarsInsets.bottom
                            else -> initialState.paddings.bottom + systemBarsInsets.bottom
                        }
                    )
                }
            // The extra scroll by the inset happens only when the first scroll check fails and the
            // view can still scroll upward.
            if (!isTop && isBottom) v.scrollBy(0, systemBarsInsets.bottom)
        }
        .applyToView(this)
}
