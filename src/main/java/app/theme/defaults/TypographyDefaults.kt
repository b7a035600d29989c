package app.theme.defaults

import app.font.e0_2
import app.font.m_2
import app.design.theme.TextStyles
import app.theme2.WelbeTiaDefaults
import k5.x
import w4.l4_2

/**
 * This is evaluated once, when the file is first initialized, and every style below shares it.
 */
private val fontFamily = m_2.c.b()

/**
 * Weight calls follow the token names: b() for every Bold style, g() Semibold, e() Medium, f()
 * Regular. For headings, line height exceeds size by 14, 12, 10 and 8 (h1 26/40 down to h4 16/24).
 * Every body size uses size plus 6, e.g. sm 14/20. Each token appears once; with mapOf a repeated
 * key keeps only its last style.
 */
internal fun createTextStyles(): Map<WelbeTiaDefaults<l4_2>, l4_2> =
    mapOf(
        TextStyles.h1Bold to createTextStyle(size = 26, lineHeight = 40, weight = e0_2.c.b()),
        TextStyles.h2Bold to createTextStyle(size = 20, lineHeight = 32, weight = e0_2.c.b()),
        TextStyles.h3Bold to createTextStyle(size = 18, lineHeight = 28, weight = e0_2.c.b()),
        TextStyles.h4Bold to createTextStyle(size = 16, lineHeight = 24, weight = e0_2.c.b()),
        TextStyles.lgRegular to createTextStyle(size = 18, lineHeight = 24, weight = e0_2.c.f()),
        TextStyles.lgMedium to createTextStyle(size = 18, lineHeight = 24, weight = e0_2.c.e()),
        TextStyles.lgSemibold to createTextStyle(size = 18, lineHeight = 24, weight = e0_2.c.g()),
        TextStyles.lgBold to createTextStyle(size = 18, lineHeight = 24, weight = e0_2.c.b()),
        TextStyles.mdRegular to createTextStyle(size = 16, lineHeight = 22, weight = e0_2.c.f()),
        TextStyles.mdMedium to createTextStyle(size = 16, lineHeight = 22, weight = e0_2.c.e()),
        TextStyles.mdSemibold to createTextStyle(size = 16, lineHeight = 22, weight = e0_2.c.g()),
        TextStyles.mdBold to createTextStyle(size = 16, lineHeight = 22, weight = e0_2.c.b()),
        TextStyles.smRegular to createTextStyle(size = 14, lineHeight = 20, weight = e0_2.c.f()),
        TextStyles.smMedium to createTextStyle(size = 14, lineHeight = 20, weight = e0_2.c.e()),
        TextStyles.smSemibold to createTextStyle(size = 14, lineHeight = 20, weight = e0_2.c.g()),
        TextStyles.smBold to createTextStyle(size = 14, lineHeight = 20, weight = e0_2.c.b()),
        TextStyles.xsRegular to createTextStyle(size = 12, lineHeight = 18, weight = e0_2.c.f()),
        TextStyles.xsMedium to createTextStyle(size = 12, lineHeight = 18, weight = e0_2.c.e()),
        TextStyles.xsSemibold to createTextStyle(size = 12, lineHeight = 18, weight = e0_2.c.g()),
        TextStyles.xsBold to createTextStyle(size = 12, lineHeight = 18, weight = e0_2.c.b()),
    )

/**
 * Size and line height pass through the same x.i call, so they stay in one unit. Family is fixed
 * to the shared fontFamily, and callers choose only size, line height and weight.
 */
private fun createTextStyle(
    size: Int,
    lineHeight: Int,
    weight: e0_2,
): l4_2 =
    l4_2(
        fontSize = x.i(size),
        fontWeight = weight,
        fontFamily = fontFamily,
        lineHeight = x.i(lineHeight),
    )
