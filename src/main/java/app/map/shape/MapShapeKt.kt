/*
 * Builds a MapPoint from a TransitPoint and then picks how that point is drawn. createMapShape
 * keeps the clustering levels that match the point's type, operator and subcategory. It also keeps
 * the proximity categories whose line items match the class that getProximityClass picks. The
 * MapPoint extensions then choose one marker shape: the first whose priorMode is among the point's
 * modes, otherwise the first one. That shape drives the icon size and the drawable. The render
 * type is always the override when one is given, otherwise the selected display's type.
 */
package app.map.shape

import android.content.Context
import android.graphics.drawable.Drawable
import proximity.clustering.ProximityClustering as ClusteringConfig
import clustering.MarkerShape
import proximity.clustering.RenderType
import com.calberio.model.core.data.network.AppNetwork
import dimens.DimenResIds
import app.resources6.BikeResIds
import androidx.core.content.ContextCompat
import app.layout2.Categories
import transit.LevelType
import transit.TransitPoint
import app.util.dpToPx as dpToPxFloat

/**
 * Level types that are not listed here, such as POINTOFINTEREST or BIKEPARK, get the largest
 * factor, 1.5.
 */
fun MapPoint.getScaleFactor(): Float {
    return when (pointType) {
        LevelType.GROUPPOINT, LevelType.STOPAREA -> 1.2f
        LevelType.STOPPOINT -> 1.4f
        else -> 1.5f
    }
}

fun TransitPoint.createMapShape(
    operators: Map<String, AppNetwork.Operator>,
    proximities: List<Categories>,
    config: ClusteringConfig?
): MapPoint {
    // The operator is null when operatorId has no entry in the map.
    val operator = operators[operatorId]
    val proximityCategories = getProximityCategories(proximities)
    // A cluster without sub-categories only applies to points without one
    val matchingClusters = (config?.levels ?: emptyList()).filter {
        it.type == type &&
        operatorId == it.operator &&
        (subcategory == null && it.subCategories.isEmpty() || subcategory in it.subCategories)
    }
    
    // Displays and shapes from every matching level are joined in level order. zIndex comes from
    // the first match only and falls back to 1 when nothing matches.
    val displays = matchingClusters.flatMap { it.displays }
    val shapes = matchingClusters.flatMap { it.shapes }
    val zIndex = matchingClusters.firstOrNull()?.zIndex ?: 1f
    
    return MapPoint(
        id, operator, proximityCategories, getProximityClass(),
        latLng, name, logos, lines, modes, type,
        displays, shapes, zIndex, subcategory
    )
}

fun TransitPoint.getProximityCategories(proximities: List<Categories>): List<Categories.Category> {
    val c = getProximityClass()
    return filterProximitiesByCategory(proximities, c)
}

/**
 * The same category is added once for each entry with at least one passing item of clazz, so two
 * entries that share a category add it twice. Free-floating items pass on a shared mode or a
 * listed operator id. Stop-area and proximity-cell items need a shared mode. Any other item of
 * clazz passes.
 */
fun <T : Categories.LineItem> TransitPoint.filterProximitiesByCategory(
    proximities: List<Categories>,
    clazz: Class<T>
): List<Categories.Category> {
    val result = mutableListOf<Categories.Category>()
    proximities.forEach {
        val filter = it.lineItems.filterIsInstance(clazz).filter { lineItem ->
            if (lineItem is Categories.LineItem.FreeFloatingVehicle) {
                val isInMode = modes.any { mode -> mode in lineItem.modes }
                val isOperator = lineItem.operators.map { op -> op.key.id }.contains(operatorId)
                isInMode || isOperator
            } else if (lineItem is Categories.LineItem.StopArea) {
                modes.any { mode -> mode in lineItem.modes }
            } else if (lineItem is Categories.LineItem.ProximityCell) {
                modes.any { mode -> mode in lineItem.modes }
            } else {
                true
            }
        }
        if (filter.isNotEmpty()) {
            result.add(it.category)
        }
    }
    return result
}

fun TransitPoint.getProximityClass(): Class<out Categories.LineItem> {
    // This is a when-expression with no else branch, so every LevelType needs a branch here.
    // STOPPOINT maps to ProximityCell, and BIKEHOUSE reuses BikeSharingStation.
    return when (this.type) {
        LevelType.POINTOFINTEREST -> Categories.LineItem.PointOfInterest::class.java
        LevelType.POINTOFSALE -> Categories.LineItem.PointOfSale::class.java
        LevelType.GROUPPOINT -> Categories.LineItem.GroupPoint::class.java
        LevelType.STOPAREA -> Categories.LineItem.StopArea::class.java
        LevelType.STOPPOINT -> Categories.LineItem.ProximityCell::class.java
        LevelType.BIKEPARK -> Categories.LineItem.BikePark::class.java
        LevelType.SECUREBIKEPARK -> Categories.LineItem.SecureBikePark::class.java
        LevelType.PARKANDRIDE -> Categories.LineItem.ParkAndRide::class.java
        LevelType.BIKESHARINGSTATION -> Categories.LineItem.BikeSharingStation::class.java
        LevelType.CARSHARINGSTATION -> Categories.LineItem.CarSharingStation::class.java
        LevelType.RIDESHARINGSTATION -> Categories.LineItem.RideSharingStation::class.java
        LevelType.RIDESHARINGPARK -> Categories.LineItem.RideSharingPark::class.java
        LevelType.FREEFLOATINGVEHICLE -> Categories.LineItem.FreeFloatingVehicle::class.java
        LevelType.ENTRANCE -> Categories.LineItem.Entrance::class.java
        LevelType.BIKEHOUSE -> Categories.LineItem.BikeSharingStation::class.java
    }
}

fun MapPoint.getIconSizePx(context: Context, iconSize: Float?): Int {
    // A shape whose priorMode is among the point's modes wins. Otherwise the first shape is used,
    // and an empty list gives null.
    val ms = shapes.firstOrNull { it.priorMode in modes }?.shape 
        ?: shapes.firstOrNull()?.shape

    val logos = this.logos
    // ROUND uses iconSize only when there is exactly one logo and iconSize is not null, so two
    // logos give 12. RECT and a null shape fall to 0.
    val sizeDp: Float = when (ms) {
        MarkerShape.REGULAR -> 6f
        MarkerShape.SQUARE_1 -> 1f
        MarkerShape.SQUARE_2 -> 2f
        MarkerShape.SQUARE_3 -> 3f
        MarkerShape.MEDIUM -> 4f
        MarkerShape.ROUND -> iconSize?.takeIf { logos.size == 1 } ?: 12f
        else -> 0f
    }
    return context.dpToPxFloat(sizeDp)
}

fun MapPoint.getShapeDrawable(
    overrideRenderingType: RenderType?,
    context: Context,
    arrowAllowed: Boolean = true
): Drawable? {
    val isFull = isFullLogoRendering(overrideRenderingType)

    val ms = shapes.firstOrNull { it.priorMode in modes }?.shape 
        ?: shapes.firstOrNull()?.shape

    // The arrow variant is used only when full-logo rendering applies and the caller allows
    // arrows.
    val resId = if (isFull && arrowAllowed) {
        getArrowShapeResId(ms, logos.size == 1)
    } else {
        getShapeResId(ms, logos.size == 1)
    }

    // A null shape gives no resource id and so no drawable.
    return resId?.let { ContextCompat.getDrawable(context, it) }
}

/**
 * For ROUND, single picks the variant for a point with exactly one logo.
 */
fun getArrowShapeResId(shape: MarkerShape?, single: Boolean): Int? {
    return when (shape) {
        MarkerShape.REGULAR -> BikeResIds.arrowRegular
        MarkerShape.RECT -> BikeResIds.arrowRect
        MarkerShape.SQUARE_1 -> BikeResIds.arrowSquare1
        MarkerShape.SQUARE_2 -> BikeResIds.arrowSquare2
        MarkerShape.SQUARE_3 -> BikeResIds.arrowSquare3
        MarkerShape.MEDIUM -> BikeResIds.arrowMedium
        MarkerShape.ROUND -> if (single) BikeResIds.arrowRoundSingle else BikeResIds.arrowRound
        null -> null
    }
}

fun getShapeResId(shape: MarkerShape?, single: Boolean): Int? {
    return when (shape) {
        MarkerShape.REGULAR -> BikeResIds.shapeRegular
        MarkerShape.RECT -> BikeResIds.shapeRect
        MarkerShape.SQUARE_1 -> BikeResIds.shapeSquare1
        MarkerShape.SQUARE_2 -> BikeResIds.shapeSquare2
        MarkerShape.SQUARE_3 -> BikeResIds.shapeSquare3
        MarkerShape.MEDIUM -> BikeResIds.shapeMedium
        MarkerShape.ROUND -> if (single) BikeResIds.shapeRoundSingle else BikeResIds.shapeRound
        null -> null
    }
}

fun MapPoint.isFullLogoRendering(overrideRenderingType: RenderType?): Boolean {
    // With no override and no selected display, r is null, so the result is false.
    val r = overrideRenderingType ?: selectedDisplay?.renderType
    return r in listOf(RenderType.FULL, RenderType.LEVEL_3_LOGOS_LINES, RenderType.LEVEL_3_LOGOS)
}

@Suppress("unused")
fun MapPoint.getShapeOffsets(renderingType: RenderType?): Pair<Float, Float> {
    // Branch order matters: a STOPPOINT under REDUCE gets (0.5, 0.5), because the first branch
    // needs LEVEL_3_LOGOS_LINES.
    return when {
        pointType == LevelType.STOPPOINT && renderingType == RenderType.LEVEL_3_LOGOS_LINES -> Pair(0.25f, 1.0f)
        renderingType == RenderType.REDUCE -> Pair(0.5f, 0.5f)
        else -> Pair(0.5f, 1.0f)
    }
}

fun MapPoint.shouldShowLabel(overrideRenderingType: RenderType?): Boolean {
    val rendering = overrideRenderingType ?: selectedDisplay?.renderType
    val labelRenderings = listOf(
        RenderType.FULL,
        RenderType.LEVEL_2_LOGOS,
        RenderType.LEVEL_3_LOGOS,
        RenderType.LEVEL_3_LOGOS_LINES
    )
    // Group points always get a label. Stop areas get one only under the listed renderings, and
    // every other type never does.
    return pointType == LevelType.GROUPPOINT || (
        pointType == LevelType.STOPAREA && rendering in labelRenderings
    )
}

@Suppress("unused")
fun MapPoint.getRenderingDimensionPx(overrideRenderingType: RenderType?, context: Context): Int {
    val rendering = overrideRenderingType ?: selectedDisplay?.renderType
    // A null rendering, meaning no override and no selected display, falls to the medium
    // dimension.
    val dimenRes = when (rendering) {
        RenderType.LEVEL_1_LOGOS, RenderType.LEVEL_2_LOGOS -> DimenResIds.small
        RenderType.LEVEL_3_LOGOS, RenderType.LEVEL_3_LOGOS_LINES, RenderType.FULL -> DimenResIds.medium
        RenderType.REDUCE -> DimenResIds.large
        else -> DimenResIds.medium
    }
    return context.resources.getDimensionPixelSize(dimenRes)
}
