/*
 * Bundles the height, width, text size and padding for a line icon, with composable presets.
 * large, medium and small read their sizes from dimension resources and set padding in code, while
 * toolbar is fixed entirely in code.
 */
package app.transport.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources6.R

data class LineIconOptions(
    val height: Dp,
    val width: Dp,
    val font: TextUnit,
    val padding: Dp,
) {
    companion object {
        /**
         * The font size is stored as a dimen, and its raw dp value is reused as sp, so a 14dp
         * resource becomes 14.sp.
         */
        @Composable
        fun large() = LineIconOptions(
            height = dimensionResource(R.dimen.line_icon_large_height),
            width = dimensionResource(R.dimen.line_icon_large_width),
            font = dimensionResource(R.dimen.line_icon_large_font).value.sp,
            padding = 4.dp,
        )

        @Composable
        fun medium() = LineIconOptions(
            height = dimensionResource(R.dimen.line_icon_medium_height),
            width = dimensionResource(R.dimen.line_icon_medium_width),
            font = dimensionResource(R.dimen.line_icon_medium_font).value.sp,
            padding = 4.dp,
        )

        @Composable
        fun small() = LineIconOptions(
            height = dimensionResource(R.dimen.line_icon_small_height),
            width = dimensionResource(R.dimen.line_icon_small_width),
            font = dimensionResource(R.dimen.line_icon_small_font).value.sp,
            padding = 1.dp,
        )

        /** The size a row of modes and lines takes when its caller gives none: the medium one. */
        @Composable
        fun defaults() = medium()

        /**
         * Uses fixed sizes that do not follow any dimension resource, so they stay the same under
         * every resource qualifier.
         */
        @Composable
        fun toolbar() = LineIconOptions(
            height = 20.dp,
            width = 32.dp,
            font = 10.sp,
            padding = 1.dp,
        )
    }
}
