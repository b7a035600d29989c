package com.calberio.pribevio.ui.home

import mapmodel.MapType
import app.map.camera.MapDelegate
import options.MapStyle

class MapStyleCoroutine(
    private val style: MapStyle,
)  {
    suspend operator fun invoke(map: MapDelegate) {
        // No else branch, so any new MapStyle value must be mapped here.
        map.setMapType(
            when (style) {
                MapStyle.DEFAULT -> MapType.MAP_TYPE_NORMAL
                MapStyle.SATELLITE -> MapType.MAP_TYPE_SATELLITE
            },
        )
    }
}
