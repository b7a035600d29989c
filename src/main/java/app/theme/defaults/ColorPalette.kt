package app.theme.defaults

import app.graphics2.p1_2

/**
 * Basic color palette: primitive colors referenced by the color scheme.
 */
internal object ColorPalette {
    /**
     * These values are created once, on first access to ColorPalette, and are shared by every
     * scheme built afterwards. Swatch numbers are referenced by name in createColorScheme, so
     * renumbering means updating every put there.
     */
    val Swatch01 = p1_2.d(0xFFFFFFFF)
    val Swatch02 = p1_2.d(0xFF000000)
    /**
     * This is built with b from a six-digit literal, not d like its neighbours, so do not assume
     * it matches Swatch01.
     */
    val Swatch03 = p1_2.b(0xFFFFFF)
    val Swatch04 = p1_2.d(0xFFF8FAFC)
    val Swatch05 = p1_2.d(0xFFECF1F6)
    val Swatch06 = p1_2.d(0xFFE0E5EC)
    val Swatch07 = p1_2.d(0xFFCED7DF)
    val Swatch08 = p1_2.d(0xFF6F7B88)
    val Swatch09 = p1_2.d(0xFF4E5864)
    val Swatch10 = p1_2.d(0xFF36414D)
    /**
     * This is one of the most shared swatches: contentPrimary, surfacePrimaryInverse and
     * borderPrimary.
     */
    val Swatch11 = p1_2.d(0xFF25303B)
    val Swatch12 = p1_2.d(0xFFF5F9FF)
    /**
     * This backs contentMediumBlue, surfaceMediumBlue, borderBlueMedium and both inverse-pressed
     * action tokens.
     */
    val Swatch13 = p1_2.d(0xFFDEEEFF)
    val Swatch14 = p1_2.d(0xFFDDF4FF)
    val Swatch15 = p1_2.d(0xFF5EC8FC)
    val Swatch16 = p1_2.d(0xFF38ABF9)
    val Swatch17 = p1_2.d(0xFF228FEE)
    /**
     * Swatch18, 19 and 20 form the rest, hover and pressed action set across content, surface and
     * border.
     */
    val Swatch18 = p1_2.d(0xFF0268D5)
    val Swatch19 = p1_2.d(0xFF01438C)
    val Swatch20 = p1_2.d(0xFF09315C)
    val Swatch21 = p1_2.d(0xFFF9E9E9)
    val Swatch22 = p1_2.d(0xFFFBCDCD)
    val Swatch23 = p1_2.d(0xFFF8AAA9)
    val Swatch24 = p1_2.d(0xFFF17978)
    val Swatch25 = p1_2.d(0xFFE64E4D)
    val Swatch26 = p1_2.d(0xFFD6403F)
    val Swatch27 = p1_2.d(0xFFC52625)
    val Swatch28 = p1_2.d(0xFF932221)
    val Swatch29 = p1_2.d(0xFF7A2322)
    val Swatch30 = p1_2.d(0xFFEDFCF2)
    val Swatch31 = p1_2.d(0xFFD3F8DF)
    val Swatch32 = p1_2.d(0xFFAAF0C4)
    val Swatch33 = p1_2.d(0xFF73E2A3)
    val Swatch34 = p1_2.d(0xFF3CCB7F)
    val Swatch35 = p1_2.d(0xFF16B364)
    val Swatch36 = p1_2.d(0xFF099250)
    val Swatch37 = p1_2.d(0xFF087443)
    val Swatch38 = p1_2.d(0xFF095C37)
    val Swatch39 = p1_2.d(0xFFFFF0DB)
    val Swatch40 = p1_2.d(0xFFFFE884)
    val Swatch41 = p1_2.d(0xFFFFD544)
    val Swatch42 = p1_2.d(0xFFFDB557)
    val Swatch43 = p1_2.d(0xFFFF9D00)
    val Swatch44 = p1_2.d(0xFFE47400)
    val Swatch45 = p1_2.d(0xFFC75300)
    val Swatch46 = p1_2.d(0xFF993C07)
    val Swatch47 = p1_2.d(0xFF7E3109)
    val Swatch48 = p1_2.d(0xFFEEECFB)
    val Swatch49 = p1_2.d(0xFFDFDCF8)
    val Swatch50 = p1_2.d(0xFFC7C0F2)
    val Swatch51 = p1_2.d(0xFFAA9CE9)
    val Swatch52 = p1_2.d(0xFF8C74DE)
    val Swatch53 = p1_2.d(0xFF7A56D1)
    val Swatch54 = p1_2.d(0xFF6A44BD)
    val Swatch55 = p1_2.d(0xFF58389F)
    val Swatch56 = p1_2.d(0xFF4F338B)
    val Swatch57 = p1_2.d(0xFF91EFDA)
    val Swatch58 = p1_2.d(0xFF044536)
    val Swatch59 = p1_2.d(0xFFE8E3D9)
    val Swatch60 = p1_2.d(0xFFD2C7B6)
    val Swatch61 = p1_2.d(0xFFB9A48B)
    val Swatch62 = p1_2.d(0xFFA4886B)
    val Swatch63 = p1_2.d(0xFF95785D)
    val Swatch64 = p1_2.d(0xFF826450)
    val Swatch65 = p1_2.d(0xFF674C41)
    val Swatch66 = p1_2.d(0xFF58423B)
    val Swatch67 = p1_2.d(0xFF4D3B36)
}
