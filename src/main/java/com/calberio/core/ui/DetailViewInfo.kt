/*
 * Holds the content of a detail screen: icon and color resources, title, optional subtitle, image
 * URL, address and description, a distance, and the info blocks in dalveZo. InfoBlock is a sealed
 * hierarchy of four block kinds, each carrying a localized title, which lets the inflater's when
 * over a block cover every case without an else branch.
 */
package com.calberio.core.ui

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.calberio.design.R
import com.calberio.model.core.data.type.ColorResource
import com.calberio.model.core.data.type.StringResource

data class DetailViewInfo(
    @DrawableRes override val iconRes: Int,
    @ColorRes override val colorRes: Int,
    override val subTitle: StringResource?,
    override val imageUrl: String?,
    override val title: String,
    override val address: String?,
    override val distance: Int,
    override val description: String?,
    override val dalveZo: List<InfoBlock>
) : DetailViewInfoDefault {

    sealed class InfoBlock {
        abstract val title: StringResource

        data class FullWidth(
            override val title: StringResource,
            val color: ColorResource = ColorResource(R.color.black)
        ) : InfoBlock()

        data class BulletList(
            override val title: StringResource,
            @DrawableRes val iconRes: Int,
            val values: List<String>
        ) : InfoBlock()

        /**
         * isHorizontal makes the inflater use the horizontal layout, bound through the model
         * without padding; image and imageTint stay null unless set.
         */
        data class Default(
            override val title: StringResource,
            val value: StringResource?,
            val color: ColorResource = ColorResource(R.color.black),
            val isHorizontal: Boolean = false,
            @DrawableRes val image: Int? = null,
            @ColorInt val imageTint: Int? = null
        ) : InfoBlock()

        /**
         * values holds drawable resource IDs, each shown as its own ImageView tinted with tint.
         */
        data class Images(
            override val title: StringResource,
            val values: List<Int>,
            @ColorRes val tint: Int = R.color.black
        ) : InfoBlock()
    }
}
