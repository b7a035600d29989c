/*
 * Groups seven click listeners into one value; as a data class, its equality and copy cover all
 * seven.
 */
package com.`is`.android.billetique.nfc.ticketing.home

import android.view.View

data class HomeHandler(
        val se: View.OnClickListener,
        val ec: View.OnClickListener,
        val pointOfSale: View.OnClickListener,
        val faq: View.OnClickListener,
        val sav: View.OnClickListener,
        val retry: View.OnClickListener,
        val update: View.OnClickListener
)
