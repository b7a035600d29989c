/*
 * Builds the default text style lookup, in which each text-style token maps to a TextStyle from
 * createTextStyle. Headings h1 to h4 come only in bold, with line heights about 1.5 to 1.6 times
 * the size; for example, h1 uses 26 over 40. The lg, md, sm and xs sizes each come in four weights
 * that share one size and line height. Each call builds a new map of new TextStyle objects.
 */
package app.theme.defaults

import app.design.theme.TextStyles
import app.theme2.WelbeTiaDefaults
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

/**
 * Every style reads this one value through createTextStyle, so replacing FontFamily.Default here
 * changes the family of all styles at once.
 */
private val fontFamily = FontFamily.Default

/**
 * h3Bold and lgBold share size 18 and bold weight but differ in line height, 28 against 24. h4Bold
 * and mdBold likewise differ, 24 against 22, so the tokens are not interchangeable.
 */
internal fun createTextStyles(): Map<WelbeTiaDefaults<TextStyle>, TextStyle> =
    mapOf(
        TextStyles.h1Bold to createTextStyle(size = 26, lineHeight = 40, weight = FontWeight.Bold),
        TextStyles.h2Bold to createTextStyle(size = 20, lineHeight = 32, weight = FontWeight.Bold),
        TextStyles.h3Bold to createTextStyle(size = 18, lineHeight = 28, weight = FontWeight.Bold),
        TextStyles.h4Bold to createTextStyle(size = 16, lineHeight = 24, weight = FontWeight.Bold),
        TextStyles.lgRegular to createTextStyle(size = 18, lineHeight = 24, weight = FontWeight.Normal),
        TextStyles.lgMedium to createTextStyle(size = 18, lineHeight = 24, weight = FontWeight.Medium),
        TextStyles.lgSemibold to createTextStyle(size = 18, lineHeight = 24, weight = FontWeight.SemiBold),
        TextStyles.lgBold to createTextStyle(size = 18, lineHeight = 24, weight = FontWeight.Bold),
        TextStyles.mdRegular to createTextStyle(size = 16, lineHeight = 22, weight = FontWeight.Normal),
        TextStyles.mdMedium to createTextStyle(size = 16, lineHeight = 22, weight = FontWeight.Medium),
        TextStyles.mdSemibold to createTextStyle(size = 16, lineHeight = 22, weight = FontWeight.SemiBold),
        TextStyles.mdBold to createTextStyle(size = 16, lineHeight = 22, weight = FontWeight.Bold),
        TextStyles.smRegular to createTextStyle(size = 14, lineHeight = 20, weight = FontWeight.Normal),
        TextStyles.smMedium to createTextStyle(size = 14, lineHeight = 20, weight = FontWeight.Medium),
        TextStyles.smSemibold to createTextStyle(size = 14, lineHeight = 20, weight = FontWeight.SemiBold),
        TextStyles.smBold to createTextStyle(size = 14, lineHeight = 20, weight = FontWeight.Bold),
        TextStyles.xsRegular to createTextStyle(size = 12, lineHeight = 18, weight = FontWeight.Normal),
        TextStyles.xsMedium to createTextStyle(size = 12, lineHeight = 18, weight = FontWeight.Medium),
        TextStyles.xsSemibold to createTextStyle(size = 12, lineHeight = 18, weight = FontWeight.SemiBold),
        TextStyles.xsBold to createTextStyle(size = 12, lineHeight = 18, weight = FontWeight.Bold),
    )

/**
 * Size and line height pass through the same .sp conversion, so they stay in one unit. Family is fixed
 * to the shared fontFamily, and callers choose only size, line height and weight.
 */
private fun createTextStyle(
    size: Int,
    lineHeight: Int,
    weight: FontWeight,
): TextStyle =
    TextStyle(
        fontSize = size.sp,
        fontWeight = weight,
        fontFamily = fontFamily,
        lineHeight = lineHeight.sp,
    )
