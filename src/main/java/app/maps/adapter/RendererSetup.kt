/*
 * Asks the maps SDK to use its latest renderer once an activity is available, then logs which
 * renderer the SDK actually chose, because the SDK can still fall back to the legacy one.
 */
package app.maps.adapter

import android.app.Activity
import logging.Logger2 as Logger
import app.map.camera.ActivityCallback
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapsSdkInitializedCallback

class RendererSetup : ActivityCallback, OnMapsSdkInitializedCallback {
    /**
     * The when covers both renderer values, so it compiles as an exhaustive expression over the
     * SDK enum.
     */
    override fun onMapsSdkInitialized(renderer: MapsInitializer.Renderer) = when (renderer) {
        MapsInitializer.Renderer.LATEST -> Logger.instance.log("New renderer :peepoCheer:")

        MapsInitializer.Renderer.LEGACY -> Logger.instance.log("Legacy renderer :peepoCry:")
    }

    override fun onActivity(activity: Activity) {
        MapsInitializer.initialize(activity, MapsInitializer.Renderer.LATEST, this)
    }
}
