/*
 * Converts a PurchaseHistoryMsp into a PurchaseHistory row field by field, taking the row's
 * externalId from paymentId; the other fields keep their names.
 */
@file:JvmName("MspHistoryItemKt")

package com.`is`.android.billetique.nfc.user.purchasehistory

import com.`is`.android.billetique.nfc.models.purchase.PurchaseHistoryMsp

internal fun PurchaseHistoryMsp.toHistoryItem(): MspHistoryItem.PurchaseHistory =
    MspHistoryItem.PurchaseHistory(
        date = date,
        externalId = paymentId,
        operatorId = operatorId,
        supportType = supportType,
        name = name,
        amount = amount,
        iconUrl = iconUrl,
        )
