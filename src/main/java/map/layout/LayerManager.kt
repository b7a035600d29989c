package map.layout

import layer.Above
import layer.Below
import layer.Bottom
import layer.ConsentType
import layer.LineDirection
import layer.TileStreamProvider
import layer.Top
import layer.generateLayerId
import mapview.ConnectionState

/**
 * Add a tile layer at the given placement and return its generated id.
 */
fun ConnectionState.addTileLayer(
    tileStreamProvider: TileStreamProvider,
    initialOpacity: Float = 1f,
    placement: ConsentType = Top,
): String {
    // This is a mutable copy, so the inserts below leave the stored layers untouched until
    // setLayers.
    val currentLayers = layerState().layers().value.toMutableList()
    val layerId = generateLayerId()
    val newLayer = LineDirection(
        id = layerId,
        tileStreamProvider = tileStreamProvider,
        initialOpacity = initialOpacity,
    )

    val updatedLayers: List<LineDirection> = when (placement) {
        Top -> currentLayers + newLayer
        Bottom -> currentLayers.apply { add(0, newLayer) }
        is Above -> {
            val index = currentLayers.indexOfFirst { it.id == placement.layerId }
            // If the target is missing, the list is returned
            // unchanged and the new layer is not added.
            if (index != -1) {
                currentLayers.apply { add(index + 1, newLayer) }
            } else currentLayers
        }

        is Below -> {
            val index = currentLayers.indexOfFirst { it.id == placement.layerId }
            if (index != -1) currentLayers.apply { add(index, newLayer) }
            else currentLayers
        }
    }
    // The generated id is returned even when the placement added nothing.
    setLayers(updatedLayers)
    return layerId
}

/**
 * Replace the full list of layers.
 */
fun ConnectionState.setLayers(layers: List<LineDirection>) {
    layerState().updateLayers(layers)
    refresh()
}
