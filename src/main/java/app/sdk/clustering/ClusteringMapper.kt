/*
 * Converts the parsed clustering configuration into a ProximityClustering, turning each point
 * entry into a ClusterLevel and each shape entry into a ClusterShape. Every conversion, down to
 * single modes, shapes and displays, runs inside its own try. A bad entry is logged with Logger2
 * and dropped, while the rest of the config is kept.
 */
package app.sdk.clustering

import app.line3.TransportMode
import proximity.clustering.ClusterDisplay
import proximity.clustering.ClusterLevel
import proximity.clustering.ClusterLevelShape
import proximity.clustering.ClusterShape
import proximity.clustering.MapShape
import proximity.clustering.ProximityClustering
import proximity.clustering.RenderType
import logging.Logger2
import transit.LevelType

/**
 * For example, three points where one has no type give two levels, because type!! throws inside
 * toItem and that entry is logged and skipped.
 */
fun ClusteringConfigResponse.toConfig(): ProximityClustering = ProximityClustering(
    levels = points.mapNotNull {
        try {
            it.toItem()
        } catch (e: Exception) {
            Logger2.logError(ClusteringConfigItemResponse::class.simpleName ?: "Unknown", it, Exception(e))
            null
        }
    },
    shapes = shapes.mapNotNull {
        try {
            it.toSimpleItem()
        } catch (e: Exception) {
            Logger2.logError(ClusteringConfigItemResponse::class.simpleName ?: "Unknown", it, Exception(e))
            null
        }
    }
)

/**
 * Only a missing or unknown type (valueOf throws) drops the whole level; a failure in modes,
 * shapes or displays drops just that list element.
 */
private fun ClusteringConfigItemResponse.toItem(): ClusterLevel = ClusterLevel(
    type = LevelType.valueOf(type!!),
    operator = operator,
    modes = modes.mapNotNull {
        try {
            TransportMode.fromString(it)
        } catch (e: Exception) {
            Logger2.logError(String::class.simpleName ?: "Unknown", it, Exception(e))
            null
        }
    },
    shapes = shapes.mapNotNull {
        try {
            ClusterLevelShape(
                priorMode = TransportMode.fromString(it.priormode),
                shape = MapShape.valueOf(it.shape!!)
            )
        } catch (e: Exception) {
            Logger2.logError(ClusteringConfigShapeResponse::class.simpleName ?: "Unknown", it, Exception(e))
            null
        }
    },
    displays = display.mapNotNull {
        try {
            it.toDisplay()
        } catch (e: Exception) {
            Logger2.logError(
                ClusteringConfigDisplayResponse::class.simpleName ?: "Unknown",
                it,
                Exception(e)
            )
            null
        }
    },
    subCategories = subCategories,
    zIndex = zIndex?.toFloat(),
)

/**
 * Only modes and display are read; the entry's type, operator, zIndex, shapes and subCategories
 * are ignored.
 */
private fun ClusteringConfigItemResponse.toSimpleItem(): ClusterShape = ClusterShape(
    modes = this.modes.mapNotNull {
        try {
            TransportMode.fromString(it)
        } catch (e: Exception) {
            Logger2.logError(String::class.simpleName ?: "Unknown", it, Exception(e))
            null
        }
    },
    displays = this.display.mapNotNull {
        try {
            it.toDisplay()
        } catch (e: Exception) {
            Logger2.logError(
                ClusteringConfigDisplayResponse::class.simpleName ?: "Unknown",
                it,
                Exception(e)
            )
            null
        }
    },
)

/**
 * Missing bounds default to 0 and 100, so an entry with only a valid renderingType yields min 0
 * and max 100. A null or unknown renderingType throws, and the caller drops that display.
 */
private fun ClusteringConfigDisplayResponse.toDisplay(): ClusterDisplay = ClusterDisplay(
    min = min ?: 0,
    max = max ?: 100,
    renderType = RenderType.valueOf(renderingType!!),
    innerColor = innerColor,
    outerColor = outerColor
)
