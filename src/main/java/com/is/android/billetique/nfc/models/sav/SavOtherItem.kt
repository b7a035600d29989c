package com.`is`.android.billetique.nfc.models.sav

import kotlinx.parcelize.Parcelize

/**
 * Category is limited to SavOtherCategory. Unlike GalriTiaItem, this item has no right icon.
 */
@Parcelize
data class SavOtherItem(
    override val title: Int,
    override val category: SavItemCategory.SavOtherCategory,
    override val tag: String? = null,
    override val icon: Int? = null
) : SavItem()
