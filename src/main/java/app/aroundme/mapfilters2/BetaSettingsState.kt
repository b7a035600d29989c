package app.aroundme.mapfilters2

import app.strings.StringResIds
import map.options.MapStyle

/** The icon and label of a base map choice of the around-me map options. */
enum class BetaSettingsState(val iconRes: Int, val labelRes: Int) {
    DEFAULT(StringResIds.icMapDefault, StringResIds.mapStyleDefault),
    SATELLITE(StringResIds.icMapSatellite, StringResIds.mapStyleSatellite),
    ;

    companion object {
        fun fromStyle(style: MapStyle): BetaSettingsState = when (style) {
            MapStyle.DEFAULT -> DEFAULT
            MapStyle.SATELLITE -> SATELLITE
        }
    }
}
