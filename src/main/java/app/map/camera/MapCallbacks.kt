package app.map.camera

/**
 * Receives the map once it is ready. A map host hands the map over through attachMap, which
 * forwards to onMapReady.
 */
interface MapCallbacks {
    fun onMapReady(map: MapDelegate)

    fun attachMap(map: MapDelegate) = onMapReady(map)
}
