package com.`is`.android.billetique.nfc.models.sav

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel

/**
 * Each subclass narrows category to its own subtype, so the category type also fixes which item
 * class can hold it.
 */
sealed class SavItem : Parcelable {
    abstract val title: Int
    abstract val category: SavItemCategory
    abstract val tag: String?
    abstract val icon: Int?
    sealed interface WithRightIcon {
        val rightIcon: Int
    }

    // Evaluated on access, as the category is only set once the subclass is constructed
    @IgnoredOnParcel
    val isViewMore: Boolean
        get() = category == SavItemCategory.MORE || category == SavItemCategory.LESS
}
