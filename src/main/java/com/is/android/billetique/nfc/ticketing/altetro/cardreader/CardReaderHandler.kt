/*
 * Holds the cancel and help click listeners for a card reader view.
 */
package com.`is`.android.billetique.nfc.ticketing.altetro.cardreader

import android.view.View

class CardReaderHandler(val cancel: View.OnClickListener, val help: View.OnClickListener)
