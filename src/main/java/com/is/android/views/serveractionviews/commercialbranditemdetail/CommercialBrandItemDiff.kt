/*
 * Lets DiffUtil compare detail info rows by forwarding both checks to DetailInfoItem's own
 * areItemsTheSame and areContentsTheSame; contents are compared only for items found to be the
 * same.
 */
package com.`is`.android.views.serveractionviews.commercialbranditemdetail

import androidx.recyclerview.widget.DiffUtil
import app.placedetail.DetailInfoItem

object CommercialBrandItemDiff : DiffUtil.ItemCallback<DetailInfoItem>() {
    override fun areItemsTheSame(oldItem: DetailInfoItem, newItem: DetailInfoItem): Boolean {
        return oldItem.areItemsTheSame(newItem)
    }

    override fun areContentsTheSame(oldItem: DetailInfoItem, newItem: DetailInfoItem): Boolean {
        return oldItem.areContentsTheSame(newItem)
    }
}
