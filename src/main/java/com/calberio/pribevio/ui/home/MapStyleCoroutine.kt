/*
 * Sets the map's type from the chosen style: default gives the normal map and satellite gives the
 * satellite map.
 */
package com.calberio.pribevio.ui.home

import maps.MapType
import app.map.camera.MapDelegate
import map.options.MapStyle

class MapStyleCoroutine(
    private val style: MapStyle,
)  {
    suspend operator fun invoke(map: MapDelegate) {
        map.setMapTypeId(
            when (style) {
                MapStyle.DEFAULT -> MapType.MAP_TYPE_NORMAL
                MapStyle.SATELLITE -> MapType.MAP_TYPE_SATELLITE
            },
        )
    }
}
