/*
 * Maps each Selector variant to its display text, marker drawable and an optional resource id:
 * mode selectors go through the mode helpers, POI selectors through ModeIcons.
 */
package app.marker

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.LayerDrawable
import app.line3.Selector
import app.api.ApiParseException

/**
 * For StepSelector all three functions throw ApiParseException, so callers must keep steps out.
 */
fun Selector.textFor(resources: Resources): String = when (this) {
    is Selector.ModeSelector -> getModeName(mode, resources)
    is Selector.PoiSelector -> ModeIcons.getModeLabel(poi, resources)
    is Selector.StepSelector -> throw ApiParseException()
}

fun Selector.drawableFor(context: Context): LayerDrawable = when (this) {
    is Selector.ModeSelector -> getModeDrawable(mode, context)
    is Selector.PoiSelector -> ModeIcons.createMarkerDrawable(poi, context)!!
    is Selector.StepSelector -> throw ApiParseException()
}

fun Selector.tintFor(): Int? = when (this) {
    is Selector.ModeSelector -> getModeNameRes(mode)
    is Selector.PoiSelector -> ModeIcons.getModeNameResId(poi)
    is Selector.StepSelector -> throw ApiParseException()
}
