package detailview

import androidx.annotation.DrawableRes
import app.color.ColorValue
import text.TextValue

/**
 * What the detail card of a map item shows: its icon, category, operator logo, title, address,
 * distance, description and the rows below them. The members follow
 * com.calberio.core.ui.DetailViewInfo; the texts here are [TextValue]s and the rows [DetailItem]s.
 */
data class DetailViewInfo(
    @DrawableRes override val iconRes: Int,
    override val colorRes: Int,
    override val subTitle: TextValue?,
    override val imageUrl: String?,
    override val title: TextValue,
    override val address: String?,
    override val distance: Int,
    override val description: String?,
    override val dalveZo: List<DetailItem>,
) : DetailInfo {

    /** One row of the detail card. */
    sealed class DetailItem {

        /** A title with its value, or both side by side when [horizontal]. */
        data class DefaultItem(
            val title: TextValue,
            val value: TextValue?,
            val color: ColorValue? = null,
            val horizontal: Boolean = false,
            @DrawableRes val image: Int? = null,
            val isItalic: Boolean = false,
        ) : DetailItem()

        /** A titled list of values, each shown after [rowIconResId]. */
        data class BulletList(
            val rowTitle: TextValue,
            @DrawableRes val rowIconResId: Int,
            val rowData: List<String>,
        ) : DetailItem()

        /** A titled row of images, each a drawable resource (a charging station's sockets). */
        data class ImagesItem(
            val title: TextValue,
            @DrawableRes val images: List<Int>,
        ) : DetailItem()

        /** A text over the card's whole width. */
        data class FullWidthItem(
            val title: TextValue,
            val color: ColorValue? = null,
        ) : DetailItem()
    }
}
