/*
 * Bundles two click listeners, info and buy, into one value.
 */
package com.`is`.android.billetique.nfc.ticketing.offer.purchasesummary

import android.view.View

class PurchaseSummaryHandler(
        val info: View.OnClickListener,
        val buy: View.OnClickListener
)
