/*
 * A Parcelable SavItem that pairs a required Int title with a SavApiCategory. Tag and icon are
 * optional and default to null.
 */
package com.`is`.android.billetique.nfc.models.sav

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SavContactUsItem(
    override val title: Int,
    override val category: SavApiCategory,
    override val tag: String? = null,
    override val icon: Int? = null
) : SavItem(), Parcelable
