package com.calberio.pribevio.ui.home

import androidx.recyclerview.widget.RecyclerView

/**
 * Receives the AroundMe RecyclerView.
 */
interface AroundMeRecyclerHost {
    /**
     * Set the AroundMe RecyclerView.
     */
    fun setAroundMeRecyclerView(recyclerView: RecyclerView?)
}
