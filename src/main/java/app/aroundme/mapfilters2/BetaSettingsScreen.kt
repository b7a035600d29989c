package app.aroundme.mapfilters2

import app.strings.StringResIds

/** A section of the around-me map options, by the category name the options give it (styles, layers). */
enum class BetaSettingsScreen(val labelRes: Int) {
    STYLE(StringResIds.mapStyleTitle),
    INFO(StringResIds.mapInfoTitle),
}
