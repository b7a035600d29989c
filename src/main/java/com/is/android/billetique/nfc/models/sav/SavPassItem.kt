/*
 * Parcelable after-sales item for pass lists, typed to accept only SavPassCategory categories,
 * with no right icon.
 */
package com.`is`.android.billetique.nfc.models.sav

import kotlinx.parcelize.Parcelize

@Parcelize
data class SavPassItem(
    override val title: Int,
    override val category: SavItemCategory.SavPassCategory,
    override val tag: String? = null,
    override val icon: Int? = null
) : SavItem()
