/*
 * A home-list section header identified by its title string resource.
 */
package com.calberio.maas.booking.data.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.calberio.core.feature.home.HomeItem

data class IncomingTripsItemHeader(
    @StringRes override val titleRes: Int,
    @DrawableRes override val imgRes: Int? = null,
    override var hasImageDecoration: Boolean = false,
) : HomeItem.Header() {

    override fun isTheSameAs(newItem: HomeItem): Boolean {
        // Any Header kind with the same title, not only this class, counts as the same item.
        return newItem is HomeItem.Header && this.titleRes == newItem.titleRes
    }

    override fun hasTheSameContentAs(newItem: HomeItem): Boolean {
        // Changes to the image or the decoration flag alone are not seen as new content.
        return newItem is HomeItem.Header && this.titleRes == newItem.titleRes
    }
}
