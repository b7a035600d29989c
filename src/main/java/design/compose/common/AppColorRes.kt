/*
 * Exposes colour resource ids from design.R as read-only properties of one object. @ColorRes lets
 * lint flag an id from here passed where another resource type is expected, such as AppIconRes's
 * water and sparklingWater drawables, which share these names.
 */
package design.compose.common

import androidx.annotation.ColorRes
import design.R

/** Colour ids of the design system's surfaces, by the name the screens use. */
object AppColorRes {
    @ColorRes
    val border: Int = R.color.border_color

    @ColorRes
    val CARD_BACKGROUND: Int = R.color.cardContentBackground

    @ColorRes
    val CARD_BORDER: Int = R.color.card_border

    @ColorRes
    val screenBackground: Int = R.color.screen_background

    @ColorRes
    val sectionBackground: Int = R.color.section_background

    @ColorRes
    val separator: Int = R.color.separator

    @ColorRes
    val STATUS_BAR_BACKGROUND: Int = R.color.status_bar_background

    @ColorRes
    val water: Int = R.color.color_still_water

    @ColorRes
    val sparklingWater: Int = R.color.color_sparkling_water
}
