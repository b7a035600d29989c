package com.calberio.maas.booking.data.model

import com.calberio.core.feature.home.HomeItem
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.maas.data.booking.Booking
import java.util.Date

data class HomeBookingItem(

    val brand: AppNetwork.Operator,
    val startDate: Date,
    val endDate: Date?,
    val id: String,
    val vehicle: String,
    val status: Booking.Status,
    val mode: Int,
    override val cardOptions: HomeItem.CardOptions? = null

) : HomeItem(), HomeItem.Card {

    override fun isTheSameAs(newItem: HomeItem): Boolean =
        newItem is HomeBookingItem && id == newItem.id

    /**
     * All properties are compared, so a change in status, dates or vehicle counts as a change
     * in content.
     */
    override fun hasTheSameContentAs(newItem: HomeItem): Boolean =
        newItem is HomeBookingItem && this == newItem
}
