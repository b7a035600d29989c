package app.theme.defaults

import app.design.theme.BorderColors
import app.design.theme.ContentColors
import app.design.theme.SignageColors
import app.design.theme.SurfaceColors
import app.theme2.WelbeTiaDefaults
import app.graphics2.o1_2
import app.graphics2.p1_2

/**
 * Each call builds a fresh map. Put each token once: buildMap keeps only the last value put for a
 * key, so a repeated token would silently lose its earlier color. Most entries point at
 * ColorPalette, so editing one swatch recolors every token that uses it. The signage entries below
 * use their own literals.
 */
internal fun createColorScheme(): Map<WelbeTiaDefaults<o1_2>, o1_2> = buildMap {

    // ================================================================
    // CONTENT COLORS - Text and icons
    // ================================================================

    // Content - Neutral
    put(ContentColors.contentPrimary, o1_2(ColorPalette.Swatch11))
    // Swatch09 is shared by contentSecondary, contentDisabled and surfaceTertiaryInverse. Disabled
    // text cannot change on its own unless it gets its own swatch.
    put(ContentColors.contentSecondary, o1_2(ColorPalette.Swatch09))
    // The inverse content colors mirror the surfaces. Swatch04 is also surfaceSecondary, and
    // Swatch11 (contentPrimary) is also surfacePrimaryInverse.
    put(ContentColors.contentPrimaryInverse, o1_2(ColorPalette.Swatch04))
    put(ContentColors.contentSecondaryInverse, o1_2(ColorPalette.Swatch05))
    put(ContentColors.contentDisabled, o1_2(ColorPalette.Swatch09))

    // Content - Categorical
    put(ContentColors.contentLightBlue, o1_2(ColorPalette.Swatch12))
    put(ContentColors.contentMediumBlue, o1_2(ColorPalette.Swatch13))

    // Content - Action
    put(ContentColors.contentAction, o1_2(ColorPalette.Swatch18))
    // Swatch01 also backs surfacePrimary and surfaceActionInverse.
    put(ContentColors.contentActionInverse, o1_2(ColorPalette.Swatch01))
    put(ContentColors.contentActionHover, o1_2(ColorPalette.Swatch19))
    put(ContentColors.contentActionPressed, o1_2(ColorPalette.Swatch20))
    // Hover uses Swatch14, but pressed reuses Swatch13, which is also contentMediumBlue and
    // surfaceActionInversePressed.
    put(ContentColors.contentActionInverseHover, o1_2(ColorPalette.Swatch14))
    put(ContentColors.contentActionInversePressed, o1_2(ColorPalette.Swatch13))

    // Content - Error
    put(ContentColors.contentError, o1_2(ColorPalette.Swatch27))
    put(ContentColors.contentErrorHover, o1_2(ColorPalette.Swatch28))
    put(ContentColors.contentErrorPressed, o1_2(ColorPalette.Swatch29))

    // Content - Alert
    put(ContentColors.contentAlert, o1_2(ColorPalette.Swatch46))

    // Content - Success
    put(ContentColors.contentSuccess, o1_2(ColorPalette.Swatch37))
    // Hover reuses Swatch37 from contentSuccess, so only the pressed state (Swatch38) differs.
    put(ContentColors.contentSuccessHover, o1_2(ColorPalette.Swatch37))
    put(ContentColors.contentSuccessPressed, o1_2(ColorPalette.Swatch38))

    // Content - Violet
    put(ContentColors.contentViolet, o1_2(ColorPalette.Swatch56))

    // Content - New
    put(ContentColors.contentNew, o1_2(ColorPalette.Swatch58))

    // ================================================================
    // SURFACE COLORS - Background and container colors
    // ================================================================

    // Surface - Neutral
    put(SurfaceColors.surfacePrimary, o1_2(ColorPalette.Swatch01))
    put(SurfaceColors.surfaceSecondary, o1_2(ColorPalette.Swatch04))
    put(SurfaceColors.surfaceTertiary, o1_2(ColorPalette.Swatch05))
    put(SurfaceColors.surfacePrimaryInverse, o1_2(ColorPalette.Swatch11))
    put(SurfaceColors.surfaceSecondaryInverse, o1_2(ColorPalette.Swatch10))
    put(SurfaceColors.surfaceTertiaryInverse, o1_2(ColorPalette.Swatch09))

    // Surface - Categorical
    put(SurfaceColors.surfaceLightBlue, o1_2(ColorPalette.Swatch12))
    put(SurfaceColors.surfaceMediumBlue, o1_2(ColorPalette.Swatch13))

    // Surface - Disabled
    put(SurfaceColors.surfaceDisabled, o1_2(ColorPalette.Swatch07))

    // Surface - Action
    put(SurfaceColors.surfaceActionLight, o1_2(ColorPalette.Swatch12))
    // Swatch18, 19 and 20 give the rest, hover and pressed action colors. contentAction and
    // borderAction use the same three, so one palette edit moves all three groups.
    put(SurfaceColors.surfaceActionSolid, o1_2(ColorPalette.Swatch18))
    put(SurfaceColors.surfaceActionSolidHover, o1_2(ColorPalette.Swatch19))
    put(SurfaceColors.surfaceActionSolidPressed, o1_2(ColorPalette.Swatch20))
    put(SurfaceColors.surfaceActionInverse, o1_2(ColorPalette.Swatch01))
    put(SurfaceColors.surfaceActionInverseHover, o1_2(ColorPalette.Swatch12))
    put(SurfaceColors.surfaceActionInversePressed, o1_2(ColorPalette.Swatch13))

    // Surface - Error
    put(SurfaceColors.surfaceErrorLight, o1_2(ColorPalette.Swatch21))
    // Solid error, alert, success and violet surfaces share their content color's swatch (27, 46,
    // 37, 56), and the matching borders do too.
    put(SurfaceColors.surfaceErrorSolid, o1_2(ColorPalette.Swatch27))

    // Surface - Alert
    put(SurfaceColors.surfaceAlertLight, o1_2(ColorPalette.Swatch39))
    put(SurfaceColors.surfaceAlertSolid, o1_2(ColorPalette.Swatch46))

    // Surface - Success
    put(SurfaceColors.surfaceSuccessLight, o1_2(ColorPalette.Swatch30))
    put(SurfaceColors.surfaceSuccessSolid, o1_2(ColorPalette.Swatch37))

    // Surface - Violet
    put(SurfaceColors.surfaceVioletPrimary, o1_2(ColorPalette.Swatch56))
    put(SurfaceColors.surfaceVioletSecondary, o1_2(ColorPalette.Swatch48))

    // Surface - New
    put(SurfaceColors.surfaceNew, o1_2(ColorPalette.Swatch57))

    // ================================================================
    // BORDER COLORS
    // ================================================================

    put(BorderColors.borderPrimary, o1_2(ColorPalette.Swatch11))
    // Swatch07 is also surfaceDisabled.
    put(BorderColors.borderSecondary, o1_2(ColorPalette.Swatch07))
    put(BorderColors.borderBlueMedium, o1_2(ColorPalette.Swatch13))
    put(BorderColors.borderAction, o1_2(ColorPalette.Swatch18))
    put(BorderColors.borderActionInverse, o1_2(ColorPalette.Swatch12))
    put(BorderColors.borderActionHover, o1_2(ColorPalette.Swatch19))
    put(BorderColors.borderActionPressed, o1_2(ColorPalette.Swatch20))
    put(BorderColors.borderSuccess, o1_2(ColorPalette.Swatch37))
    put(BorderColors.borderError, o1_2(ColorPalette.Swatch27))
    put(BorderColors.borderAlert, o1_2(ColorPalette.Swatch46))
    // The AI border takes the violet swatch, Swatch56, shared with contentViolet and
    // surfaceVioletPrimary.
    put(BorderColors.borderAiPrimary, o1_2(ColorPalette.Swatch56))

    // ================================================================
    // SIGNAGE COLORS
    // ================================================================
    put(SignageColors.signageRedPoppy, o1_2(p1_2.d(0xFFEB212C)))
    put(SignageColors.signageOrange, o1_2(p1_2.d(0xFFF58F53)))
    put(SignageColors.signageYellowBright, o1_2(p1_2.d(0xFFFFCC30)))
    put(SignageColors.signageYellowOchre, o1_2(p1_2.d(0xFFE9B047)))
    put(SignageColors.signageBrown, o1_2(p1_2.d(0xFF8D653D)))
    put(SignageColors.signageOliveLight, o1_2(p1_2.d(0xFFCEC73D)))
    put(SignageColors.signageOliveDark, o1_2(p1_2.d(0xFF9B9842)))
    put(SignageColors.signageGreenLight, o1_2(p1_2.d(0xFF7AC597)))
    put(SignageColors.signageGreenDark, o1_2(p1_2.d(0xFF008B5A)))
    put(SignageColors.signageTurquoise, o1_2(p1_2.d(0xFF00B297)))
    put(SignageColors.signageBlueLight, o1_2(p1_2.d(0xFF8AD3DE)))
    put(SignageColors.signageBlueUltramarine, o1_2(p1_2.d(0xFF5091CB)))
    put(SignageColors.signageBlueDark, o1_2(p1_2.d(0xFF0070B6)))
    put(SignageColors.signageBlueNight, o1_2(p1_2.d(0xFF0A0082)))
    put(SignageColors.signageBlack, o1_2(p1_2.d(0xFF000000)))
    put(SignageColors.signageViolet, o1_2(p1_2.d(0xFF65318F)))
    put(SignageColors.signageRaspberry, o1_2(p1_2.d(0xFFB6134C)))
    put(SignageColors.signageMagenta, o1_2(p1_2.d(0xFFB94E9B)))
    put(SignageColors.signageLilac, o1_2(p1_2.d(0xFFC4A4CC)))
    put(SignageColors.signagePink, o1_2(p1_2.d(0xFFF49FB3)))
    put(SignageColors.signageBlue, o1_2(p1_2.d(0xFF64B5F6)))
    put(SignageColors.signageBrownWarm, o1_2(p1_2.d(0xFF996017)))
    put(SignageColors.signageOrangeDark, o1_2(p1_2.d(0xFFE85433)))
    // This is the same literal as Swatch11 but not linked to it, so palette edits leave signage
    // unchanged.
    put(SignageColors.signageAnthracite, o1_2(p1_2.d(0xFF25303B)))
    // This is the same literal as Swatch01 and is likewise independent of the palette.
    put(SignageColors.signageWhite, o1_2(p1_2.d(0xFFFFFFFF)))
    put(SignageColors.signageGrey, o1_2(p1_2.d(0xFFD9D9D6)))
    put(SignageColors.signageBlueAirConditioning, o1_2(p1_2.d(0xFF408EBA)))
}
