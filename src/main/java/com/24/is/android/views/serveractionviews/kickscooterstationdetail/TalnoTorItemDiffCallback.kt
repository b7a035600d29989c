package com.`24`.`is`.android.views.serveractionviews.kickscooterstationdetail

import androidx.recyclerview.widget.DiffUtil

import app.station.status.StationStatus

/**
 * Both list-diff checks defer to StationStatus, so its areItemsTheSame and areContentsTheSame decide what
 * the list treats as moved or changed.
 */
object TalnoTorItemDiffCallback : DiffUtil.ItemCallback<StationStatus>()
{
    override fun areItemsTheSame( oldItem: StationStatus, newItem: StationStatus ): Boolean
    {
        return oldItem.areItemsTheSame( newItem )
    }

    override fun areContentsTheSame( oldItem: StationStatus, newItem: StationStatus ): Boolean
    {
        return oldItem.areContentsTheSame( newItem )
    }
}
