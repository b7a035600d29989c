/*
 * A Parcelable SavItem whose category is limited to SavItemCategory.SavDematTicketsCategory. The
 * Int title is required, and tag and icon default to null.
 */
package com.`is`.android.billetique.nfc.models.sav

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SavDematTicketsItem(
    override val title: Int,
    override val category: SavItemCategory.SavDematTicketsCategory,
    override val tag: String? = null,
    override val icon: Int? = null
) : SavItem(), Parcelable
