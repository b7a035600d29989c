/*
 * Defines the raw opaque colors that createColorScheme assigns to semantic tokens, so one swatch
 * here can recolor several tokens at once. Each value is a Color built from a 32-bit ARGB literal
 * whose leading FF byte sets full alpha. Because it is an internal object, it is visible only
 * inside this module, and its values are created once, when the object is first accessed.
 */
package app.theme.defaults

import androidx.compose.ui.graphics.Color

/**
 * Basic color palette: primitive colors referenced by the color scheme.
 */
internal object ColorPalette {
    /**
     * Swatch01 is the surfacePrimary background and also the inverse action color for both content
     * and surfaces.
     */
    val Swatch01 = Color(0xFFFFFFFF)
    val Swatch02 = Color(0xFF000000)
    val Swatch03 = Color(0xFFFFFF)
    /**
     * Swatch04 to Swatch11 grow steadily darker. Swatch11 backs contentPrimary,
     * surfacePrimaryInverse and borderPrimary, so editing it shifts text, dark surfaces and
     * borders together.
     */
    val Swatch04 = Color(0xFFF8FAFC)
    val Swatch05 = Color(0xFFECF1F6)
    val Swatch06 = Color(0xFFE0E5EC)
    val Swatch07 = Color(0xFFCED7DF)
    val Swatch08 = Color(0xFF6F7B88)
    val Swatch09 = Color(0xFF4E5864)
    val Swatch10 = Color(0xFF36414D)
    val Swatch11 = Color(0xFF25303B)
    val Swatch12 = Color(0xFFF5F9FF)
    val Swatch13 = Color(0xFFDEEEFF)
    val Swatch14 = Color(0xFFDDF4FF)
    val Swatch15 = Color(0xFF5EC8FC)
    val Swatch16 = Color(0xFF38ABF9)
    val Swatch17 = Color(0xFF228FEE)
    /**
     * Swatch18, Swatch19 and Swatch20 form the default, hover and pressed action sequence, which
     * the content, surface and border action tokens reuse unchanged.
     */
    val Swatch18 = Color(0xFF0268D5)
    val Swatch19 = Color(0xFF01438C)
    val Swatch20 = Color(0xFF09315C)
    val Swatch21 = Color(0xFFF9E9E9)
    val Swatch22 = Color(0xFFFBCDCD)
    val Swatch23 = Color(0xFFF8AAA9)
    val Swatch24 = Color(0xFFF17978)
    val Swatch25 = Color(0xFFE64E4D)
    val Swatch26 = Color(0xFFD6403F)
    val Swatch27 = Color(0xFFC52625)
    val Swatch28 = Color(0xFF932221)
    val Swatch29 = Color(0xFF7A2322)
    val Swatch30 = Color(0xFFEDFCF2)
    val Swatch31 = Color(0xFFD3F8DF)
    val Swatch32 = Color(0xFFAAF0C4)
    val Swatch33 = Color(0xFF73E2A3)
    val Swatch34 = Color(0xFF3CCB7F)
    val Swatch35 = Color(0xFF16B364)
    val Swatch36 = Color(0xFF099250)
    val Swatch37 = Color(0xFF087443)
    val Swatch38 = Color(0xFF095C37)
    val Swatch39 = Color(0xFFFFF0DB)
    val Swatch40 = Color(0xFFFFE884)
    val Swatch41 = Color(0xFFFFD544)
    val Swatch42 = Color(0xFFFDB557)
    val Swatch43 = Color(0xFFFF9D00)
    val Swatch44 = Color(0xFFE47400)
    val Swatch45 = Color(0xFFC75300)
    val Swatch46 = Color(0xFF993C07)
    val Swatch47 = Color(0xFF7E3109)
    val Swatch48 = Color(0xFFEEECFB)
    val Swatch49 = Color(0xFFDFDCF8)
    val Swatch50 = Color(0xFFC7C0F2)
    val Swatch51 = Color(0xFFAA9CE9)
    val Swatch52 = Color(0xFF8C74DE)
    val Swatch53 = Color(0xFF7A56D1)
    val Swatch54 = Color(0xFF6A44BD)
    val Swatch55 = Color(0xFF58389F)
    val Swatch56 = Color(0xFF4F338B)
    val Swatch57 = Color(0xFF91EFDA)
    val Swatch58 = Color(0xFF044536)
    val Swatch59 = Color(0xFFE8E3D9)
    val Swatch60 = Color(0xFFD2C7B6)
    val Swatch61 = Color(0xFFB9A48B)
    val Swatch62 = Color(0xFFA4886B)
    val Swatch63 = Color(0xFF95785D)
    val Swatch64 = Color(0xFF826450)
    val Swatch65 = Color(0xFF674C41)
    val Swatch66 = Color(0xFF58423B)
    val Swatch67 = Color(0xFF4D3B36)
}
