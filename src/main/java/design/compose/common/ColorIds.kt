package design.compose.common

import androidx.annotation.ColorRes
import design.R

/** Colour ids of the design system, by the name the screens use. */
object ColorIds {
    @ColorRes
    val primary: Int = R.color.primary

    @ColorRes
    val background: Int = R.color.background
}
