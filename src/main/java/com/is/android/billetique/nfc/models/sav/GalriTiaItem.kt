/*
 * Parcelable after-sales home entry whose category must be a GalriTiaCategory and whose right icon
 * defaults to the arrow drawable.
 */
package com.`is`.android.billetique.nfc.models.sav

import com.calberio.design.idfm.compose.R
import kotlinx.parcelize.Parcelize

@Parcelize
data class GalriTiaItem(
    override val title: Int,
    override val category: SavItemCategory.GalriTiaCategory,
    override val tag: String? = null,
    override val icon: Int? = null,
    override val rightIcon: Int = R.drawable.ic_arrow_idfm
) : SavItem(), SavItem.WithRightIcon
