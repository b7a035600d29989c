package app.design.theme

import androidx.compose.ui.unit.Dp
import app.theme2.WelbeTiaDefaults

/**
 * Spacing tokens, resolved to Dp by resolveSpacing() from the current theme's SPACING group. They
 * hold keys, never sizes.
 */
object SpacingTokens {
    val SPACING_XXS = WelbeTiaDefaults<Dp>("espacement-xxs")
    val SPACING_XS = WelbeTiaDefaults<Dp>("espacement-xs")
    val SPACING_SM = WelbeTiaDefaults<Dp>("espacement-sm")
    val SPACING_MD = WelbeTiaDefaults<Dp>("espacement-md")
    val SPACING_LG = WelbeTiaDefaults<Dp>("espacement-lg")
    val SPACING_XL = WelbeTiaDefaults<Dp>("espacement-xl")
    val SPACING_XXL = WelbeTiaDefaults<Dp>("espacement-xxl")
    val SPACING_XXXL = WelbeTiaDefaults<Dp>("espacement-xxxl")
    val SPACING_SCREEN_PADDING = WelbeTiaDefaults<Dp>("espacement-screen-padding")

    // The same tokens under the names the screens read them by.
    val spacingXxs get() = SPACING_XXS
    val spacingXs get() = SPACING_XS
    val spacingSm get() = SPACING_SM
    val spacingMd get() = SPACING_MD
    val spacingLg get() = SPACING_LG
    val spacingXl get() = SPACING_XL
    val spacingXxl get() = SPACING_XXL
    val spacingXxxl get() = SPACING_XXXL
    val spacingScreenPadding get() = SPACING_SCREEN_PADDING
    val extraSmall get() = SPACING_XS
    val small get() = SPACING_SM
    val medium get() = SPACING_MD
    val large get() = SPACING_LG
    val extraLarge get() = SPACING_XL
    // Space around and between a card's blocks, and between its stacked buttons.
    val spacingContent get() = SPACING_MD
    val spacingButtons get() = SPACING_SM
    // The names some screens use: the screen's edge, between a card's blocks, between a list's
    // items, between sections.
    val screenPadding get() = SPACING_SCREEN_PADDING
    val contentSpacing get() = SPACING_MD
    val itemSpacing get() = SPACING_SM
    val sectionSpacing get() = SPACING_LG
    // The names the ticketing screens read them by.
    val SPACING_M get() = SPACING_MD
    val xs get() = SPACING_XS
    val sm get() = SPACING_SM
    val lg get() = SPACING_LG
    val xxl get() = SPACING_XXL
    val GwXl get() = SPACING_XL
    val regular get() = SPACING_MD
    val standard get() = SPACING_MD
    val gutter get() = SPACING_MD
    val contentPadding get() = SPACING_MD
    val contentHorizontal get() = SPACING_MD
    val contentVertical get() = SPACING_MD
    val innerSpacing get() = SPACING_SM
    val buttonGap get() = SPACING_SM
    val closeButtonPadding get() = SPACING_SM
    val sectionPadding get() = SPACING_LG
    val bottomInset get() = SPACING_LG
    val bottomPadding get() = SPACING_XL
    val edgeSpacing get() = SPACING_SCREEN_PADDING
    val listInset get() = SPACING_SCREEN_PADDING
    val screenHorizontal get() = SPACING_SCREEN_PADDING
    val screenVertical get() = SPACING_SCREEN_PADDING
    val screen get() = SPACING_SCREEN_PADDING
    // Between a block's title and its items, and beside a list's bullets.
    val contentGap get() = SPACING_SM
    // Around a card (outer) and inside it (inner).
    val outer get() = SPACING_MD
    val inner get() = SPACING_MD
    // The width of a wheel picker's two-digit field.
    val fieldWidth get() = SPACING_XXXL
    // Above and below a card's one line of text (the arrival stop choice).
    val textSpacing get() = SPACING_XS
    // Between a place's name and its modes and lines (the around-me detail's header).
    val compactSpacing get() = SPACING_XS
}
