package app.map.camera

import android.os.Bundle
import android.widget.FrameLayout

/** A map view with its lifecycle, as a screen embeds it. */
interface MapContainer {
    fun get(): FrameLayout
    fun onCreate(bundle: Bundle)
    fun onStart()
    fun onResume()
    fun onPause()
    fun onStop()
    fun onDestroy()
    fun setId(value: Int)
    fun loadMap(block: (MapDelegate) -> Unit)
}
