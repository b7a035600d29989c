package app.designsystem.button

import design.R

/**
 * Font resources of the design-system text styles. Each weight and style points at its own entry;
 * the build ships one placeholder face (res/font/design_text.ttf, DejaVu Sans) for all of them.
 */
object TypographySizes {
    val largeTitleBlack: Int = R.font.design_text
    val titleMedium: Int = R.font.design_text
    val bodyExtraLight: Int = R.font.design_text
    val headlineExtraBold: Int = R.font.design_text
    val calloutBold: Int = R.font.design_text
    val captionLight: Int = R.font.design_text
    val largeTitleBlackItalic: Int = R.font.design_text
    val titleMediumItalic: Int = R.font.design_text
    val bodyExtraLightItalic: Int = R.font.design_text
    val headlineExtraBoldItalic: Int = R.font.design_text
    val calloutBoldItalic: Int = R.font.design_text
    val captionLightItalic: Int = R.font.design_text
    val footnoteThin: Int = R.font.design_text
    val footnoteThinItalic: Int = R.font.design_text
    val largeTitle: Int = R.font.design_text
    val title1: Int = R.font.design_text
    val title2: Int = R.font.design_text
    val title3: Int = R.font.design_text
    val headline: Int = R.font.design_text
    val subheadline: Int = R.font.design_text
    val body: Int = R.font.design_text
    val callout: Int = R.font.design_text
}
