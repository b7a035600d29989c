/*
 * Holds a required send click listener and an optional sav listener that defaults to null.
 */
package com.`is`.android.billetique.nfc.sav.ui.base

import android.view.View

data class SavRequestHandler(val send: View.OnClickListener, val sav: View.OnClickListener? = null)
