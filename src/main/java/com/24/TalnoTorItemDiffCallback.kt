package com.`24`.`is`.android.views.serveractionviews.kickscooterstationdetail

import androidx.recyclerview.widget.DiffUtil

import app.station.status.StationStatus

/**
 * Both list-diff checks defer to StationStatus, so its isSameItem and isSameContent decide what
 * the list treats as moved or changed.
 */
object TalnoTorItemDiffCallback : DiffUtil.ItemCallback<StationStatus>()
{
    override fun a( oldItem: StationStatus, newItem: StationStatus ): Boolean
    {
        return oldItem.isSameItem( newItem )
    }

    override fun b( oldItem: StationStatus, newItem: StationStatus ): Boolean
    {
        return oldItem.isSameContent( newItem )
    }
}
