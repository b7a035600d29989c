package app.aroundme.mapfilters2

import app.strings.StringResIds
import map.options.AroundMeCategory

/** The icon and label of an information layer of the around-me map options. */
enum class LayerTypeOption(val iconRes: Int, val labelRes: Int) {
    WALKRADIUS(StringResIds.icWalkRadius, StringResIds.walkRadiusLayer),
    ;

    companion object {
        fun fromCategory(category: AroundMeCategory): LayerTypeOption = when (category) {
            AroundMeCategory.WALKRADIUS -> WALKRADIUS
        }
    }
}
