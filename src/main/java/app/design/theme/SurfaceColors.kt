/*
 * Declares the background surface color tokens, each a typed key that holds only its key string.
 * resolveColor turns a token into a Color by reading the COLORS group of the theme current in the
 * composition, so surfaces follow whichever theme is provided. The camel-case getters return the
 * same constant objects, so either spelling reaches one theme entry.
 */
package app.design.theme

import androidx.compose.ui.graphics.Color
import app.theme2.WelbeTiaDefaults

object SurfaceColors {
    /**
     * The primary, secondary and tertiary surfaces each have an inverse twin under a separate key.
     * A theme supplies both values, and the inverse is never computed from its twin.
     */
    val SURFACE_PRIMARY = WelbeTiaDefaults<Color>("surface-primaire")
    val SURFACE_SECONDARY = WelbeTiaDefaults<Color>("surface-secondaire")
    val SURFACE_TERTIARY = WelbeTiaDefaults<Color>("surface-tertiaire")
    val SURFACE_PRIMARY_INVERSE = WelbeTiaDefaults<Color>("surface-primaire-inverse")
    val SURFACE_SECONDARY_INVERSE = WelbeTiaDefaults<Color>("surface-secondaire-inverse")
    val SURFACE_TERTIARY_INVERSE = WelbeTiaDefaults<Color>("surface-tertiaire-inverse")
    val SURFACE_LIGHT_BLUE = WelbeTiaDefaults<Color>("surface-bleu-clair")
    val SURFACE_MEDIUM_BLUE = WelbeTiaDefaults<Color>("surface-bleu-moyen")
    val SURFACE_DISABLED = WelbeTiaDefaults<Color>("surface-desactive")
    /**
     * Light and solid forms of a state are separate tokens, so each is read from its own key
     * rather than tinted from the other.
     */
    val SURFACE_ACTION_LIGHT = WelbeTiaDefaults<Color>("surface-action-clair")
    val SURFACE_ACTION_SOLID = WelbeTiaDefaults<Color>("surface-action-plein")
    /**
     * Only the solid action and inverse action surfaces have hover and pressed tokens. The light
     * action surface and the error, alert and success surfaces have no state variants here.
     */
    val SURFACE_ACTION_SOLID_HOVER = WelbeTiaDefaults<Color>("surface-action-plein-survol")
    val SURFACE_ACTION_SOLID_PRESSED = WelbeTiaDefaults<Color>("surface-action-plein-presse")
    val SURFACE_ACTION_INVERSE = WelbeTiaDefaults<Color>("surface-action-inverse")
    val SURFACE_ACTION_INVERSE_HOVER = WelbeTiaDefaults<Color>("surface-action-inverse-survol")
    val SURFACE_ACTION_INVERSE_PRESSED = WelbeTiaDefaults<Color>("surface-action-inverse-presse")
    /**
     * Error, alert and success each pair a light and a solid token, with no hover or pressed
     * forms.
     */
    val SURFACE_ERROR_LIGHT = WelbeTiaDefaults<Color>("surface-erreur-clair")
    val SURFACE_ERROR_SOLID = WelbeTiaDefaults<Color>("surface-erreur-plein")
    val SURFACE_ALERT_LIGHT = WelbeTiaDefaults<Color>("surface-alerte-clair")
    val SURFACE_ALERT_SOLID = WelbeTiaDefaults<Color>("surface-alerte-plein")
    val SURFACE_SUCCESS_LIGHT = WelbeTiaDefaults<Color>("surface-succes-clair")
    val SURFACE_SUCCESS_SOLID = WelbeTiaDefaults<Color>("surface-succes-plein")
    /**
     * The violet surfaces come as primary and secondary rather than light and solid.
     */
    val SURFACE_VIOLET_PRIMARY = WelbeTiaDefaults<Color>("surface-violet-primaire")
    val SURFACE_VIOLET_SECONDARY = WelbeTiaDefaults<Color>("surface-violet-secondaire")
    val SURFACE_NEW = WelbeTiaDefaults<Color>("surface-nouveau")

    // The same tokens under the names the screens and the theme defaults read them by.
    val surfacePrimary get() = SURFACE_PRIMARY
    val surfaceSecondary get() = SURFACE_SECONDARY
    val surfaceTertiary get() = SURFACE_TERTIARY
    val surfacePrimaryInverse get() = SURFACE_PRIMARY_INVERSE
    val surfaceSecondaryInverse get() = SURFACE_SECONDARY_INVERSE
    val surfaceTertiaryInverse get() = SURFACE_TERTIARY_INVERSE
    val surfaceLightBlue get() = SURFACE_LIGHT_BLUE
    val surfaceMediumBlue get() = SURFACE_MEDIUM_BLUE
    val surfaceDisabled get() = SURFACE_DISABLED
    val surfaceActionLight get() = SURFACE_ACTION_LIGHT
    val surfaceActionSolid get() = SURFACE_ACTION_SOLID
    val surfaceActionSolidHover get() = SURFACE_ACTION_SOLID_HOVER
    val surfaceActionSolidPressed get() = SURFACE_ACTION_SOLID_PRESSED
    val surfaceActionInverse get() = SURFACE_ACTION_INVERSE
    val surfaceActionInverseHover get() = SURFACE_ACTION_INVERSE_HOVER
    val surfaceActionInversePressed get() = SURFACE_ACTION_INVERSE_PRESSED
    val surfaceErrorLight get() = SURFACE_ERROR_LIGHT
    val surfaceErrorSolid get() = SURFACE_ERROR_SOLID
    val surfaceAlertLight get() = SURFACE_ALERT_LIGHT
    val surfaceAlertSolid get() = SURFACE_ALERT_SOLID
    val surfaceSuccessLight get() = SURFACE_SUCCESS_LIGHT
    val surfaceSuccessSolid get() = SURFACE_SUCCESS_SOLID
    val surfaceVioletPrimary get() = SURFACE_VIOLET_PRIMARY
    val surfaceVioletSecondary get() = SURFACE_VIOLET_SECONDARY
    val surfaceNew get() = SURFACE_NEW
}
