/*
 * SavItem entry for a SavSamsungWatchCategory, with the same fields as the other SavItem data
 * classes plus an extra checkInit flag.
 */
package com.`is`.android.billetique.nfc.models.sav

import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.`is`.android.billetique.nfc.models.sav.SavItemCategory.SavSamsungWatchCategory
import kotlinx.parcelize.Parcelize

@Parcelize
data class SavSamsungWatchItem(@DrawableRes override val title: Int,
                               override val category: SavSamsungWatchCategory,
                               override val tag: String? = null,
                               @DrawableRes override val icon: Int? = null,
                               val checkInit: Boolean = true): SavItem(), Parcelable
