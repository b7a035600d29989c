/*
 * Groups the app's extra text styles with a Material Typography. Two derived properties map
 * headline and caption onto Material's h6 and subtitle1.
 */
package app.textstyles

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle

data class InstantTypography(
    val material: Typography,
    val listHeader: TextStyle,
    val listMinorHeader: TextStyle,
    val listHeaderLarge: TextStyle,
    val informationMessage: TextStyle,
    val toolBarTitle: TextStyle
) {
    val materialHeadline: TextStyle
        get() = material.h6

    val materialCaption: TextStyle
        get() = material.subtitle1
}
