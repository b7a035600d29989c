/*
 * Sealed set of disruption categories, each carrying a title string and an icon drawable resource.
 */
package com.`is`.android.views.disruptions

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import translations.R

sealed class DisruptionCategory(
    @StringRes open val titleRes: Int,
    @DrawableRes val iconRes: Int
) {
    /**
     * Uses 0 as its icon resource, so no drawable is attached.
     */
    class AllCategory : DisruptionCategory(R.string.Text_All_Networks, 0) {
        companion object {
            val instance = AllCategory()
        }

    }
}
