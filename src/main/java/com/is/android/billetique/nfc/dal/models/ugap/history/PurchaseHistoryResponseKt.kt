/*
 * Turns a deserialized purchase into the PurchaseHistory model: required fields are unwrapped with
 * !!, dates are parsed with the shared pattern, and the contract id selects an icon name.
 */
package com.`is`.android.billetique.nfc.dal.models.ugap.history

import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus
import com.`is`.android.billetique.nfc.models.purchase.PurchaseHistory
import com.`is`.android.sharedextensions.toDate
import app.util.parseDate as toDateFromFormatOrNull

/**
 * Second precision with an X zone suffix, so an offset such as +02 or Z must follow the seconds.
 */
const val TICKETING_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssX"

/**
 * Throws on a null required field, an unknown status, or a quantity or contractId that is not an
 * integer; validity dates and zones may stay null.
 */
internal fun PurchaseHistoryResponse.Purchase.toModel(): PurchaseHistory =
    PurchaseHistory(
        purchaseDate = date!!.toDate(TICKETING_DATE_FORMAT),
        orderId = orderId!!.toString(),
        status = OperationStatus.valueOf(status!!),
        calypsoId = supportId!!,
        qty = product!!.quantity!!.toInt(),
        productId = contractId?.toInt(),
        productName = product.label!!,
        startDate = product.validityStart?.toDateFromFormatOrNull(TICKETING_DATE_FORMAT),
        endDate = product.validityEnd?.toDateFromFormatOrNull(TICKETING_DATE_FORMAT),
        hasQuantity = product.zoneMin == null,
        price = amount!!,
        support = supportType,
        zoneMin = product.zoneMin,
        zoneMax = product.zoneMax,
        icon = contractId?.toInt().getIcon()
    )

// Maps a ticketing contract id to the name of its icon resource.
private fun Int?.getIcon(): String =
    when (this) {
        0 -> "ic_ticketing_month"
        1 -> "ic_ticketing_week"
        3 -> "ic_ticketing_day"
        13 -> "ic_ticketing_teenager_weekend"
        15 -> "ic_ticketing_antipollution"
        256 -> "ic_ticketing_music_festival"
        // A contractId of "20485" parses to 20485 and picks the bus icon here; a null contractId
        // falls through to the default.
        20484, 20485 -> "ic_ticketing_roissy_orly_bus"
        20480, 20496 -> "ic_ticketing_ticket"
        else -> "ic_ticketing_defaut"
    }
