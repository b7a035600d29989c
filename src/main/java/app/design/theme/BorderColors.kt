/*
 * Declares the border color tokens. Each token is a typed key that holds only its key string, and
 * its Color comes from resolveColor, which indexes the color group of the theme current in the
 * composition. The same token can therefore give different colors under different themes. Each
 * camel-case getter returns the constant object itself, so both names reach the same theme entry.
 */
package app.design.theme

import androidx.compose.ui.graphics.Color
import app.theme2.WelbeTiaDefaults

/**
 * These tokens resolve through the same COLORS group as the content, surface and signage tokens.
 */
object BorderColors {
    val BORDER_PRIMARY = WelbeTiaDefaults<Color>("bordure-primaire")
    val BORDER_SECONDARY = WelbeTiaDefaults<Color>("bordure-secondaire")
    val BORDER_BLUE_MEDIUM = WelbeTiaDefaults<Color>("bordure-bleu-moyen")
    val BORDER_ACTION = WelbeTiaDefaults<Color>("bordure-action")
    val BORDER_ACTION_INVERSE = WelbeTiaDefaults<Color>("bordure-action-inverse")
    val BORDER_ACTION_HOVER = WelbeTiaDefaults<Color>("bordure-action-survol")
    val BORDER_ACTION_PRESSED = WelbeTiaDefaults<Color>("bordure-action-presse")
    val BORDER_SUCCESS = WelbeTiaDefaults<Color>("bordure-succes")
    val BORDER_ERROR = WelbeTiaDefaults<Color>("bordure-erreur")
    val BORDER_ALERT = WelbeTiaDefaults<Color>("bordure-alerte")
    val BORDER_AI_PRIMARY = WelbeTiaDefaults<Color>("bordure-ia-primaire")

    // The same tokens under the names the screens and the theme defaults read them by.
    val borderPrimary get() = BORDER_PRIMARY
    val borderSecondary get() = BORDER_SECONDARY
    val borderBlueMedium get() = BORDER_BLUE_MEDIUM
    val borderAction get() = BORDER_ACTION
    val borderActionInverse get() = BORDER_ACTION_INVERSE
    val borderActionHover get() = BORDER_ACTION_HOVER
    val borderActionPressed get() = BORDER_ACTION_PRESSED
    val borderSuccess get() = BORDER_SUCCESS
    val borderError get() = BORDER_ERROR
    val borderAlert get() = BORDER_ALERT
    val borderAiPrimary get() = BORDER_AI_PRIMARY
}
