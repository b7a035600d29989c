/*
 * Immutable SavItem entry bound to a SavNorreTroCategory, with an Int title and an optional tag
 * and icon that default to null; @Parcelize generates its Parcelable implementation so it can be
 * passed in a Bundle or Intent.
 */
package com.`is`.android.billetique.nfc.models.sav

import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.`is`.android.billetique.nfc.models.sav.SavItemCategory.SavNorreTroCategory
import kotlinx.parcelize.Parcelize

@Parcelize
data class SavNorreTroItem(@DrawableRes override val title: Int,
                                override val category: SavNorreTroCategory,
                                override val tag: String? = null,
                                @DrawableRes override val icon: Int? = null): SavItem(), Parcelable
