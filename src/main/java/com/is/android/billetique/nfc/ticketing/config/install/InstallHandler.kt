/*
 * Holds the click listener that the install screen binds to its action button.
 */
package com.`is`.android.billetique.nfc.ticketing.config.install

import android.view.View

data class InstallHandler(val install: View.OnClickListener)
