/*
 * Gives the adapter delegate a layout inflater taken from the parent view group's context.
 */
package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import android.view.LayoutInflater
import android.view.ViewGroup

object ContextLayoutInflater : Function1<ViewGroup, LayoutInflater> {
    override fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }
}
