/*
 * Forwards each map UI setting (compass, zoom controls, toolbar, my-location button and the four
 * gesture kinds) to the SDK's settings object. It reads and writes that object directly and keeps
 * no state of its own.
 */
package app.maps.adapter

import app.map.camera.UiSettingsWrapper
import com.google.android.gms.maps.UiSettings

/** The SDK's UI settings behind the app's interface. */
class UiSettingsAdapter(private val settings: UiSettings) : UiSettingsWrapper {
    /**
     * Each getter reads the SDK object on every access, so a change made directly on that object
     * shows here at once.
     */
    override var isCompassEnabled: Boolean
        get() = settings.isCompassEnabled
        set(value) { settings.isCompassEnabled = value }
    override var isZoomControlsEnabled: Boolean
        get() = settings.isZoomControlsEnabled
        set(value) { settings.isZoomControlsEnabled = value }
    override var isMapToolbarEnabled: Boolean
        get() = settings.isMapToolbarEnabled
        set(value) { settings.isMapToolbarEnabled = value }
    override var isMyLocationButtonEnabled: Boolean
        get() = settings.isMyLocationButtonEnabled
        set(value) { settings.isMyLocationButtonEnabled = value }
    override var isScrollGesturesEnabled: Boolean
        get() = settings.isScrollGesturesEnabled
        set(value) { settings.isScrollGesturesEnabled = value }
    override var isRotateGesturesEnabled: Boolean
        get() = settings.isRotateGesturesEnabled
        set(value) { settings.isRotateGesturesEnabled = value }
    override var isTiltGesturesEnabled: Boolean
        get() = settings.isTiltGesturesEnabled
        set(value) { settings.isTiltGesturesEnabled = value }
    override var isZoomGesturesEnabled: Boolean
        get() = settings.isZoomGesturesEnabled
        set(value) { settings.isZoomGesturesEnabled = value }

    companion object {
        /**
         * Returns the adapter typed as the app's interface, so callers need not refer to this
         * class.
         */
        fun create(settings: UiSettings): UiSettingsWrapper = UiSettingsAdapter(settings)
    }
}
