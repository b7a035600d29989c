package com.calberio.sdk.tools

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * Lets a scrolling view's content scroll above the navigation bar: its bottom padding grows by the
 * bar's height, and the content is drawn in that padding.
 */
fun View.setBottomScrollingInsets() {
    val bottom = paddingBottom
    (this as? ViewGroup)?.clipToPadding = false
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        view.updatePadding(bottom = bottom + insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
        insets
    }
}
