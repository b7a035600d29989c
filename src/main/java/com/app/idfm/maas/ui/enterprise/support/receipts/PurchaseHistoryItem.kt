/*
 * Pairs one purchase history record with its checked state.
 */
package com.app.idfm.maas.ui.enterprise.support.receipts

import com.`is`.android.billetique.nfc.models.purchase.PurchaseHistory

data class PurchaseHistoryItem(val purchaseHistory: PurchaseHistory, val checked: Boolean)
