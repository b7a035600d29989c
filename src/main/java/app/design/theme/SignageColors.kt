/*
 * Declares the signage color tokens as typed keys carrying only their key strings. Like the other
 * color tokens, they are turned into a Color by resolveColor from the COLORS group of the theme
 * current in the composition. The camel-case getters return the constant objects themselves.
 * Several of those getters drop or change a word of the constant's name, so a maintainer should
 * check the mapping before picking a getter by its name.
 */
package app.design.theme

import androidx.compose.ui.graphics.Color
import app.theme2.WelbeTiaDefaults

object SignageColors {
    val SIGNAGE_RED_POPPY = WelbeTiaDefaults<Color>("signaletique-rouge-coquelicot")
    val SIGNAGE_ORANGE = WelbeTiaDefaults<Color>("signaletique-orange")
    val SIGNAGE_YELLOW_BRIGHT = WelbeTiaDefaults<Color>("signaletique-jaune-vif")
    val SIGNAGE_YELLOW_OCHRE = WelbeTiaDefaults<Color>("signaletique-jaune-ocre")
    val SIGNAGE_BROWN = WelbeTiaDefaults<Color>("signaletique-marron")
    val SIGNAGE_OLIVE_LIGHT = WelbeTiaDefaults<Color>("signaletique-olive-clair")
    val SIGNAGE_OLIVE_DARK = WelbeTiaDefaults<Color>("signaletique-olive-fonce")
    val SIGNAGE_GREEN_LIGHT = WelbeTiaDefaults<Color>("signaletique-vert-clair")
    val SIGNAGE_GREEN_DARK = WelbeTiaDefaults<Color>("signaletique-vert-fonce")
    val SIGNAGE_TURQUOISE = WelbeTiaDefaults<Color>("signaletique-turquoise")
    val SIGNAGE_BLUE_LIGHT = WelbeTiaDefaults<Color>("signaletique-bleu-clair")
    val SIGNAGE_BLUE_ULTRAMARINE = WelbeTiaDefaults<Color>("signaletique-bleu-outremer")
    val SIGNAGE_BLUE_DARK = WelbeTiaDefaults<Color>("signaletique-bleu-fonce")
    /**
     * Its getter is signageBlueNight, not a name built from this constant.
     */
    val SIGNAGE_BLUE_NOCTILIEN = WelbeTiaDefaults<Color>("signaletique-bleu-noctilien")
    /**
     * Read through the getter signageBlack; this is the only black signage token.
     */
    val SIGNAGE_BLACK_NETWORK = WelbeTiaDefaults<Color>("signaletique-noir-idfm")
    val SIGNAGE_VIOLET = WelbeTiaDefaults<Color>("signaletique-violet")
    val SIGNAGE_RASPBERRY = WelbeTiaDefaults<Color>("signaletique-rouge-framboise")
    val SIGNAGE_MAGENTA = WelbeTiaDefaults<Color>("signaletique-magenta")
    val SIGNAGE_LILAC = WelbeTiaDefaults<Color>("signaletique-lilas")
    val SIGNAGE_PINK = WelbeTiaDefaults<Color>("signaletique-rose")
    /**
     * signageBlue returns this token, not SIGNAGE_BLUE_LIGHT or SIGNAGE_BLUE_DARK.
     */
    val SIGNAGE_BLUE_NETWORK = WelbeTiaDefaults<Color>("signaletique-bleu-idfm")
    /**
     * Distinct from SIGNAGE_BROWN, yet its getter is signageBrownWarm while signageBrown returns
     * the other token.
     */
    val SIGNAGE_BROWN_NETWORK = WelbeTiaDefaults<Color>("signaletique-marron-idfm")
    /**
     * Read through signageOrangeDark, which is a different token from SIGNAGE_ORANGE.
     */
    val SIGNAGE_ORANGE_DARK_NETWORK = WelbeTiaDefaults<Color>("signaletique-orange-fonce-idfm")
    val SIGNAGE_ANTHRACITE = WelbeTiaDefaults<Color>("signaletique-anthracite")
    val SIGNAGE_WHITE_NETWORK = WelbeTiaDefaults<Color>("signaletique-blanc-idfm")
    val SIGNAGE_GREY_NETWORK = WelbeTiaDefaults<Color>("signaletique-gris-idfm")
    val SIGNAGE_BLUE_AIR_CONDITIONING = WelbeTiaDefaults<Color>("signaletique-bleu-climatisation")

    // The same tokens under the names the screens and the theme defaults read them by.
    val signageRedPoppy get() = SIGNAGE_RED_POPPY
    val signageOrange get() = SIGNAGE_ORANGE
    val signageYellowBright get() = SIGNAGE_YELLOW_BRIGHT
    val signageYellowOchre get() = SIGNAGE_YELLOW_OCHRE
    val signageBrown get() = SIGNAGE_BROWN
    val signageOliveLight get() = SIGNAGE_OLIVE_LIGHT
    val signageOliveDark get() = SIGNAGE_OLIVE_DARK
    val signageGreenLight get() = SIGNAGE_GREEN_LIGHT
    val signageGreenDark get() = SIGNAGE_GREEN_DARK
    val signageTurquoise get() = SIGNAGE_TURQUOISE
    val signageBlueLight get() = SIGNAGE_BLUE_LIGHT
    val signageBlueUltramarine get() = SIGNAGE_BLUE_ULTRAMARINE
    val signageBlueDark get() = SIGNAGE_BLUE_DARK
    /**
     * Maps to SIGNAGE_BLUE_NOCTILIEN; the getter name and the constant name differ.
     */
    val signageBlueNight get() = SIGNAGE_BLUE_NOCTILIEN
    val signageBlack get() = SIGNAGE_BLACK_NETWORK
    val signageViolet get() = SIGNAGE_VIOLET
    val signageRaspberry get() = SIGNAGE_RASPBERRY
    val signageMagenta get() = SIGNAGE_MAGENTA
    val signageLilac get() = SIGNAGE_LILAC
    val signagePink get() = SIGNAGE_PINK
    /**
     * Plain signageBlue resolves the network blue key, so code that wants the light or dark blue
     * must use the getter that names it.
     */
    val signageBlue get() = SIGNAGE_BLUE_NETWORK
    /**
     * Returns SIGNAGE_BROWN_NETWORK, not SIGNAGE_BROWN.
     */
    val signageBrownWarm get() = SIGNAGE_BROWN_NETWORK
    val signageOrangeDark get() = SIGNAGE_ORANGE_DARK_NETWORK
    val signageAnthracite get() = SIGNAGE_ANTHRACITE
    /**
     * signageWhite and signageGrey return the network-suffixed tokens; no other white or grey
     * signage token exists here.
     */
    val signageWhite get() = SIGNAGE_WHITE_NETWORK
    val signageGrey get() = SIGNAGE_GREY_NETWORK
    val signageBlueAirConditioning get() = SIGNAGE_BLUE_AIR_CONDITIONING
}
