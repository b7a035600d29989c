/*
 * Builds the default color lookup that maps each content, surface, border and signage token to a
 * concrete Color. Content, surface and border tokens take their values from ColorPalette swatches,
 * so tokens that name the same swatch always share a value. Signage tokens use inline ARGB
 * literals that do not follow palette edits. buildMap collects the entries into a read-only map
 * that keeps insertion order, and each call to createColorScheme builds a new map.
 */
package app.theme.defaults

import app.design.theme.BorderColors
import app.design.theme.ContentColors
import app.design.theme.SignageColors
import app.design.theme.SurfaceColors
import app.theme2.WelbeTiaDefaults
import androidx.compose.ui.graphics.Color

/**
 * If two token objects compare equal, the later put replaces the earlier value, so each token
 * should appear once here to get the color written beside it.
 */
internal fun createColorScheme(): Map<WelbeTiaDefaults<Color>, Color> = buildMap {

    // ================================================================
    // CONTENT COLORS - Text and icons
    // ================================================================

    // Content - Neutral
    put(ContentColors.contentPrimary, ColorPalette.Swatch11)
    put(ContentColors.contentSecondary, ColorPalette.Swatch09)
    // contentPrimaryInverse takes the light Swatch04, the opposite end of the neutral range from
    // the Swatch11 used for contentPrimary.
    put(ContentColors.contentPrimaryInverse, ColorPalette.Swatch04)
    put(ContentColors.contentSecondaryInverse, ColorPalette.Swatch05)
    // contentDisabled and contentSecondary both read Swatch09, so changing that swatch moves both;
    // giving them different colors needs a different swatch on one line.
    put(ContentColors.contentDisabled, ColorPalette.Swatch09)

    // Content - Categorical
    put(ContentColors.contentLightBlue, ColorPalette.Swatch12)
    put(ContentColors.contentMediumBlue, ColorPalette.Swatch13)

    // Content - Action
    put(ContentColors.contentAction, ColorPalette.Swatch18)
    // The inverse content action steps from Swatch01 to Swatch14 on hover and Swatch13 on pressed;
    // the surface inverse action set below keeps Swatch01 and Swatch13 but uses Swatch12 for
    // hover.
    put(ContentColors.contentActionInverse, ColorPalette.Swatch01)
    put(ContentColors.contentActionHover, ColorPalette.Swatch19)
    put(ContentColors.contentActionPressed, ColorPalette.Swatch20)
    put(ContentColors.contentActionInverseHover, ColorPalette.Swatch14)
    put(ContentColors.contentActionInversePressed, ColorPalette.Swatch13)

    // Content - Error
    put(ContentColors.contentError, ColorPalette.Swatch27)
    // Error states step through Swatch27, Swatch28 and Swatch29 for default, hover and pressed,
    // the same three-step pattern the action tokens use.
    put(ContentColors.contentErrorHover, ColorPalette.Swatch28)
    put(ContentColors.contentErrorPressed, ColorPalette.Swatch29)

    // Content - Alert
    put(ContentColors.contentAlert, ColorPalette.Swatch46)

    // Content - Success
    put(ContentColors.contentSuccess, ColorPalette.Swatch37)
    put(ContentColors.contentSuccessHover, ColorPalette.Swatch37)
    put(ContentColors.contentSuccessPressed, ColorPalette.Swatch38)

    // Content - Violet
    put(ContentColors.contentViolet, ColorPalette.Swatch56)

    // Content - New
    put(ContentColors.contentNew, ColorPalette.Swatch58)

    // ================================================================
    // SURFACE COLORS - Background and container colors
    // ================================================================

    // Surface - Neutral
    put(SurfaceColors.surfacePrimary, ColorPalette.Swatch01)
    // Neutral surfaces lighten-to-darken from Swatch01 through Swatch04 to Swatch05, and the
    // inverse set runs from Swatch11 through Swatch10 to Swatch09.
    put(SurfaceColors.surfaceSecondary, ColorPalette.Swatch04)
    put(SurfaceColors.surfaceTertiary, ColorPalette.Swatch05)
    put(SurfaceColors.surfacePrimaryInverse, ColorPalette.Swatch11)
    put(SurfaceColors.surfaceSecondaryInverse, ColorPalette.Swatch10)
    put(SurfaceColors.surfaceTertiaryInverse, ColorPalette.Swatch09)

    // Surface - Categorical
    put(SurfaceColors.surfaceLightBlue, ColorPalette.Swatch12)
    put(SurfaceColors.surfaceMediumBlue, ColorPalette.Swatch13)

    // Surface - Disabled
    put(SurfaceColors.surfaceDisabled, ColorPalette.Swatch07)

    // Surface - Action
    put(SurfaceColors.surfaceActionLight, ColorPalette.Swatch12)
    // The solid action surface and its hover and pressed states use the same Swatch18, Swatch19
    // and Swatch20 as contentAction and borderAction, so a single palette edit changes all three.
    put(SurfaceColors.surfaceActionSolid, ColorPalette.Swatch18)
    put(SurfaceColors.surfaceActionSolidHover, ColorPalette.Swatch19)
    put(SurfaceColors.surfaceActionSolidPressed, ColorPalette.Swatch20)
    put(SurfaceColors.surfaceActionInverse, ColorPalette.Swatch01)
    put(SurfaceColors.surfaceActionInverseHover, ColorPalette.Swatch12)
    put(SurfaceColors.surfaceActionInversePressed, ColorPalette.Swatch13)

    // Surface - Error
    put(SurfaceColors.surfaceErrorLight, ColorPalette.Swatch21)
    // Each status family (error, alert, success) pairs a light surface swatch with a solid one
    // that matches its content and border color. For example, Swatch27 serves surfaceErrorSolid,
    // contentError and borderError.
    put(SurfaceColors.surfaceErrorSolid, ColorPalette.Swatch27)

    // Surface - Alert
    put(SurfaceColors.surfaceAlertLight, ColorPalette.Swatch39)
    put(SurfaceColors.surfaceAlertSolid, ColorPalette.Swatch46)

    // Surface - Success
    put(SurfaceColors.surfaceSuccessLight, ColorPalette.Swatch30)
    put(SurfaceColors.surfaceSuccessSolid, ColorPalette.Swatch37)

    // Surface - Violet
    put(SurfaceColors.surfaceVioletPrimary, ColorPalette.Swatch56)
    put(SurfaceColors.surfaceVioletSecondary, ColorPalette.Swatch48)

    // Surface - New
    put(SurfaceColors.surfaceNew, ColorPalette.Swatch57)

    // ================================================================
    // BORDER COLORS
    // ================================================================

    put(BorderColors.borderPrimary, ColorPalette.Swatch11)
    // Every border reuses a swatch that a content or surface token also uses; for example,
    // borderSecondary shares Swatch07 with surfaceDisabled.
    put(BorderColors.borderSecondary, ColorPalette.Swatch07)
    put(BorderColors.borderBlueMedium, ColorPalette.Swatch13)
    put(BorderColors.borderAction, ColorPalette.Swatch18)
    put(BorderColors.borderActionInverse, ColorPalette.Swatch12)
    put(BorderColors.borderActionHover, ColorPalette.Swatch19)
    put(BorderColors.borderActionPressed, ColorPalette.Swatch20)
    put(BorderColors.borderSuccess, ColorPalette.Swatch37)
    put(BorderColors.borderError, ColorPalette.Swatch27)
    put(BorderColors.borderAlert, ColorPalette.Swatch46)
    put(BorderColors.borderAiPrimary, ColorPalette.Swatch56)

    // ================================================================
    // SIGNAGE COLORS
    // ================================================================
    put(SignageColors.signageRedPoppy, Color(0xFFEB212C))
    // Each literal starts with FF and is too large for Int, so Kotlin types it as Long and Color
    // reads it as ARGB with full alpha.
    put(SignageColors.signageOrange, Color(0xFFF58F53))
    put(SignageColors.signageYellowBright, Color(0xFFFFCC30))
    put(SignageColors.signageYellowOchre, Color(0xFFE9B047))
    put(SignageColors.signageBrown, Color(0xFF8D653D))
    put(SignageColors.signageOliveLight, Color(0xFFCEC73D))
    put(SignageColors.signageOliveDark, Color(0xFF9B9842))
    put(SignageColors.signageGreenLight, Color(0xFF7AC597))
    put(SignageColors.signageGreenDark, Color(0xFF008B5A))
    put(SignageColors.signageTurquoise, Color(0xFF00B297))
    put(SignageColors.signageBlueLight, Color(0xFF8AD3DE))
    put(SignageColors.signageBlueUltramarine, Color(0xFF5091CB))
    put(SignageColors.signageBlueDark, Color(0xFF0070B6))
    put(SignageColors.signageBlueNight, Color(0xFF0A0082))
    put(SignageColors.signageBlack, Color(0xFF000000))
    put(SignageColors.signageViolet, Color(0xFF65318F))
    put(SignageColors.signageRaspberry, Color(0xFFB6134C))
    put(SignageColors.signageMagenta, Color(0xFFB94E9B))
    put(SignageColors.signageLilac, Color(0xFFC4A4CC))
    put(SignageColors.signagePink, Color(0xFFF49FB3))
    put(SignageColors.signageBlue, Color(0xFF64B5F6))
    put(SignageColors.signageBrownWarm, Color(0xFF996017))
    put(SignageColors.signageOrangeDark, Color(0xFFE85433))
    // signageAnthracite, signageBlack and signageWhite hold the same values as Swatch11, Swatch02
    // and Swatch01. As separate literals, they keep their value if those swatches change.
    put(SignageColors.signageAnthracite, Color(0xFF25303B))
    put(SignageColors.signageWhite, Color(0xFFFFFFFF))
    put(SignageColors.signageGrey, Color(0xFFD9D9D6))
    put(SignageColors.signageBlueAirConditioning, Color(0xFF408EBA))
}
