/*
 * Holds string resource IDs for a title, a description and an optional info message that defaults
 * to null.
 */
package com.`is`.android.billetique.nfc.ticketing.offer.list

import androidx.annotation.StringRes

data class PassFullViewState(
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
    @StringRes val infoMessageRes: Int? = null
    )
