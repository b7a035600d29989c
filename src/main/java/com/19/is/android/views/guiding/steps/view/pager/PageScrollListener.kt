/*
 * Reports the page a RecyclerView comes to rest on. Entering the dragging or settling state arms a
 * flag, and the next idle state disarms it and passes the first completely visible item position
 * to the listener, so idle states without a preceding scroll report nothing.
 */
package com.`19`.`is`.android.views.guiding.steps.view.pager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PageScrollListener(private val listener: OnPageSettledListener)
    : RecyclerView.OnScrollListener() {
    private var scrolling = false
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (!scrolling && (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING))
            scrolling = true
        if (scrolling && newState == RecyclerView.SCROLL_STATE_IDLE) {
            scrolling = false
            // NO_POSITION (-1) when no item is fully visible or the layout manager is not linear;
            // nothing is reported then.
            val position = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: RecyclerView.NO_POSITION
            if (position >= 0)
                listener.onPageSettled(position)
        }
    }
    fun interface OnPageSettledListener {
        fun onPageSettled(position: Int)
    }
}
