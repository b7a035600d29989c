/*
 * Turns the map's my-location layer on or off with the given flag.
 */
package com.calberio.pribevio.ui.home

import app.map.camera.MapDelegate

class MyLocationEnabledCoroutine(private val enabled: Boolean){
    suspend operator fun invoke(map: MapDelegate) {
        map.setMyLocationEnabled(enabled)
    }
}
