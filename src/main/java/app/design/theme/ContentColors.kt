/*
 * Declares the content color tokens as typed keys that carry only their key strings. A Color is
 * produced only when resolveColor reads the color group of the theme provided above the caller in
 * the composition, so swapping that theme changes every value at once. Each camel-case property is
 * a getter that returns the matching constant object, not a new token, so code may use either name
 * interchangeably.
 */
package app.design.theme

import androidx.compose.ui.graphics.Color
import app.theme2.WelbeTiaDefaults

/**
 * All the values here share one COLORS group with the border, surface and signage tokens, since
 * resolveColor always reads ThemeKeys.COLORS.
 */
object ContentColors {
    val CONTENT_PRIMARY = WelbeTiaDefaults<Color>("contenu-primaire")
    val CONTENT_SECONDARY = WelbeTiaDefaults<Color>("contenu-secondaire")
    val CONTENT_PRIMARY_INVERSE = WelbeTiaDefaults<Color>("contenu-primaire-inverse")
    val CONTENT_SECONDARY_INVERSE = WelbeTiaDefaults<Color>("contenu-secondaire-inverse")
    /**
     * The disabled color has its own key and is read from the theme as is; nothing here derives it
     * from the primary token, for example by lowering its alpha.
     */
    val CONTENT_DISABLED = WelbeTiaDefaults<Color>("contenu-desactive")
    val CONTENT_LIGHT_BLUE = WelbeTiaDefaults<Color>("contenu-bleu-clair")
    val CONTENT_MEDIUM_BLUE = WelbeTiaDefaults<Color>("contenu-bleu-moyen")
    val CONTENT_ACTION = WelbeTiaDefaults<Color>("contenu-action")
    val CONTENT_ACTION_INVERSE = WelbeTiaDefaults<Color>("contenu-action-inverse")
    /**
     * Hover and pressed states are separate tokens with their own keys, not shades computed from
     * the base token. Each one resolves to whatever the theme stores under its own key. The
     * action, inverse action, error and success families each come in base, hover and pressed
     * forms.
     */
    val CONTENT_ACTION_HOVER = WelbeTiaDefaults<Color>("contenu-action-survol")
    val CONTENT_ACTION_PRESSED = WelbeTiaDefaults<Color>("contenu-action-presse")
    val CONTENT_ACTION_INVERSE_HOVER = WelbeTiaDefaults<Color>("contenu-action-inverse-survol")
    val CONTENT_ACTION_INVERSE_PRESSED = WelbeTiaDefaults<Color>("contenu-action-inverse-presse")
    val CONTENT_ERROR = WelbeTiaDefaults<Color>("contenu-erreur")
    val CONTENT_ERROR_HOVER = WelbeTiaDefaults<Color>("contenu-erreur-survol")
    val CONTENT_ERROR_PRESSED = WelbeTiaDefaults<Color>("contenu-erreur-presse")
    val CONTENT_ALERT = WelbeTiaDefaults<Color>("contenu-alerte")
    val CONTENT_SUCCESS = WelbeTiaDefaults<Color>("contenu-succes")
    val CONTENT_SUCCESS_HOVER = WelbeTiaDefaults<Color>("contenu-succes-survol")
    val CONTENT_SUCCESS_PRESSED = WelbeTiaDefaults<Color>("contenu-succes-presse")
    val CONTENT_VIOLET = WelbeTiaDefaults<Color>("contenu-violet")
    val CONTENT_NEW = WelbeTiaDefaults<Color>("contenu-nouveau")

    // The same tokens under the names the screens and the theme defaults read them by.
    val contentPrimary get() = CONTENT_PRIMARY
    /**
     * Each getter hands back the same token object on every read, so comparing a token with its
     * alias is always true.
     */
    val contentSecondary get() = CONTENT_SECONDARY
    val contentPrimaryInverse get() = CONTENT_PRIMARY_INVERSE
    val contentSecondaryInverse get() = CONTENT_SECONDARY_INVERSE
    val contentDisabled get() = CONTENT_DISABLED
    val contentLightBlue get() = CONTENT_LIGHT_BLUE
    val contentMediumBlue get() = CONTENT_MEDIUM_BLUE
    val contentAction get() = CONTENT_ACTION
    val contentActionInverse get() = CONTENT_ACTION_INVERSE
    val contentActionHover get() = CONTENT_ACTION_HOVER
    val contentActionPressed get() = CONTENT_ACTION_PRESSED
    val contentActionInverseHover get() = CONTENT_ACTION_INVERSE_HOVER
    val contentActionInversePressed get() = CONTENT_ACTION_INVERSE_PRESSED
    val contentError get() = CONTENT_ERROR
    val contentErrorHover get() = CONTENT_ERROR_HOVER
    val contentErrorPressed get() = CONTENT_ERROR_PRESSED
    val contentAlert get() = CONTENT_ALERT
    val contentSuccess get() = CONTENT_SUCCESS
    val contentSuccessHover get() = CONTENT_SUCCESS_HOVER
    val contentSuccessPressed get() = CONTENT_SUCCESS_PRESSED
    val contentViolet get() = CONTENT_VIOLET
    val contentNew get() = CONTENT_NEW
}
