/*
 * Declares the text style tokens as typed keys whose TextStyle lives in the theme.
 * ThemeKeys.TYPOGRAPHY is the group typed for TextStyle, matching these tokens' type parameter.
 * The camel-case getters return the same constant objects, so either name refers to one token.
 */
package app.design.theme

import androidx.compose.ui.text.TextStyle
import app.theme2.WelbeTiaDefaults

object TextStyles {
    /**
     * Headings exist only in a bold weight, from H1 down to H4.
     */
    val H1_BOLD = WelbeTiaDefaults<TextStyle>("h1-bold")
    val H2_BOLD = WelbeTiaDefaults<TextStyle>("h2-bold")
    val H3_BOLD = WelbeTiaDefaults<TextStyle>("h3-bold")
    val H4_BOLD = WelbeTiaDefaults<TextStyle>("h4-bold")
    /**
     * Body styles form a grid of four sizes (LG, MD, SM, XS) by four weights (regular, medium,
     * semibold, bold). Adding a weight means adding one token for each size.
     */
    val LG_REGULAR = WelbeTiaDefaults<TextStyle>("lg-regular")
    val LG_MEDIUM = WelbeTiaDefaults<TextStyle>("lg-medium")
    val LG_SEMIBOLD = WelbeTiaDefaults<TextStyle>("lg-semibold")
    val LG_BOLD = WelbeTiaDefaults<TextStyle>("lg-bold")
    val MD_REGULAR = WelbeTiaDefaults<TextStyle>("md-regular")
    val MD_MEDIUM = WelbeTiaDefaults<TextStyle>("md-medium")
    val MD_SEMIBOLD = WelbeTiaDefaults<TextStyle>("md-semibold")
    val MD_BOLD = WelbeTiaDefaults<TextStyle>("md-bold")
    val SM_REGULAR = WelbeTiaDefaults<TextStyle>("sm-regular")
    val SM_MEDIUM = WelbeTiaDefaults<TextStyle>("sm-medium")
    val SM_SEMIBOLD = WelbeTiaDefaults<TextStyle>("sm-semibold")
    val SM_BOLD = WelbeTiaDefaults<TextStyle>("sm-bold")
    val XS_REGULAR = WelbeTiaDefaults<TextStyle>("xs-regular")
    val XS_MEDIUM = WelbeTiaDefaults<TextStyle>("xs-medium")
    val XS_SEMIBOLD = WelbeTiaDefaults<TextStyle>("xs-semibold")
    val XS_BOLD = WelbeTiaDefaults<TextStyle>("xs-bold")

    // The same tokens under the names the screens and the theme defaults read them by.
    val h1Bold get() = H1_BOLD
    /**
     * Each getter returns its constant on every read, so aliases and constants compare equal.
     */
    val h2Bold get() = H2_BOLD
    val h3Bold get() = H3_BOLD
    val h4Bold get() = H4_BOLD
    val lgRegular get() = LG_REGULAR
    val lgMedium get() = LG_MEDIUM
    val lgSemibold get() = LG_SEMIBOLD
    val lgBold get() = LG_BOLD
    val mdRegular get() = MD_REGULAR
    val mdMedium get() = MD_MEDIUM
    val mdSemibold get() = MD_SEMIBOLD
    val mdBold get() = MD_BOLD
    val smRegular get() = SM_REGULAR
    val smMedium get() = SM_MEDIUM
    val smSemibold get() = SM_SEMIBOLD
    val smBold get() = SM_BOLD
    val xsRegular get() = XS_REGULAR
    val xsMedium get() = XS_MEDIUM
    val xsSemibold get() = XS_SEMIBOLD
    val xsBold get() = XS_BOLD
}
