package app.mapview

import android.content.Context
import app.maps.adapter.RendererSetup
import com.google.android.gms.maps.MapsInitializer

/**
 * Starts the Maps SDK once at app start, asking for its latest renderer; [RendererSetup] logs the
 * renderer it ends up with.
 */
object MapInitializer {
    fun init(context: Context) {
        MapsInitializer.initialize(context.applicationContext, MapsInitializer.Renderer.LATEST, RendererSetup())
    }
}
