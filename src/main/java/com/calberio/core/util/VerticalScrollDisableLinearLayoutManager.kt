package com.calberio.core.util

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A vertical LinearLayoutManager whose vertical scrolling can be switched off, so a list inside a
 * bottom sheet leaves the drag to the sheet while [isVerticalScrollEnabled] is false.
 */
class VerticalScrollDisableLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    var isVerticalScrollEnabled: Boolean = true

    override fun canScrollVertically(): Boolean = isVerticalScrollEnabled && super.canScrollVertically()
}
