/*
 * Stores ticket details as a row in iv_ticket_information, linked to a pricing row through
 * pricingUid, while the total price is carried only in memory.
 */
package com.calberio.emy.core.database.iv.journey.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import pricing.Price

@Entity(tableName = "iv_ticket_information")
data class TicketInformationEntity(
    @PrimaryKey
    @ColumnInfo(name = "id", index = true)
    var uid: Long,
    @ColumnInfo(name = "__id")
    var id: String?,
    @ColumnInfo(name = "pricing_id")
    var pricingUid: Long,
    @ColumnInfo(name = "ticket_name")
    var ticketName: String?,
    @Ignore
    val totalPrice: Price?,
    @ColumnInfo(name = "provider")
    var provider: String?,
    @ColumnInfo(name = "purchasable")
    var purchasable: Boolean,
) {

    /**
     * Room can build rows through this constructor because every parameter matches a column, so
     * totalPrice comes out null.
     */
    constructor(
        uid: Long,
        id: String?,
        pricingUid: Long,
        ticketName: String?,
        provider: String?,
        purchasable: Boolean,
    ) : this(uid, id, pricingUid, ticketName, null, provider, purchasable)

}
