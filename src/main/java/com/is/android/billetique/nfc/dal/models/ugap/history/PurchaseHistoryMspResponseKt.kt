/*
 * Converts a network purchase record into a PurchaseHistoryMsp, taking iconUrl from the brands
 * entry for its operator id.
 */
package com.`is`.android.billetique.nfc.dal.models.ugap.history

import com.calberio.model.core.data.network.AppNetwork
import app.network.model.PurchaseHistoryMspResponse
import com.`is`.android.billetique.nfc.dal.models.purchase.SupportType
import com.`is`.android.billetique.nfc.models.purchase.PurchaseHistoryMsp
import com.`is`.android.sharedextensions.toDate

/**
 * Throws NullPointerException on any null required field and IllegalArgumentException on an
 * unknown supportType; a missing brand only leaves iconUrl null.
 */
internal fun PurchaseHistoryMspResponse.PurchaseResponse.toModel(
    brands: Map<String, AppNetwork.Operator>
) = PurchaseHistoryMsp(
    date = date!!.toDate(TICKETING_DATE_FORMAT),
    paymentId = paymentId!!,
    operatorId = operatorId!!,
    supportType = SupportType.valueOf(supportType!!),
    name = name!!,
    amount = amount!!,
    iconUrl = brands[operatorId]?.logoUrl,
)
