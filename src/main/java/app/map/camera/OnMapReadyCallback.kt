package app.map.camera

/** A map host that loads its map and hands it to the given callbacks. */
interface OnMapReadyCallback {
    fun onMapReady(map: MapCallbacks)
}
