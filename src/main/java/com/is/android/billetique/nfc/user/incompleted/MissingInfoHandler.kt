/*
 * Wraps the click listener the layout binds for completing missing info.
 */
package com.`is`.android.billetique.nfc.user.incompleted

import android.view.View

data class MissingInfoHandler(val complete: View.OnClickListener)
