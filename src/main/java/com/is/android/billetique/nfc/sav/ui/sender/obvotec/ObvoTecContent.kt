/*
 * Bundles the resource ids an ObvoTecScreen shows: required title and message, plus an optional
 * icon and button label.
 */
package com.`is`.android.billetique.nfc.sav.ui.sender.obvotec

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ObvoTecContent(
    @StringRes val title: Int,
    @StringRes val message: Int,
    @DrawableRes val icon: Int? = null,
    @StringRes val backToMenuButton: Int? = null,
)
