/*
 * Parcelable after-sales item for phone lists, typed to accept only SavPhoneCategory categories,
 * with no right icon.
 */
package com.`is`.android.billetique.nfc.models.sav

import kotlinx.parcelize.Parcelize

@Parcelize
data class SavPhoneItem(
    override val title: Int,
    override val category: SavItemCategory.SavPhoneCategory,
    override val tag: String? = null,
    override val icon: Int? = null
) : SavItem()
