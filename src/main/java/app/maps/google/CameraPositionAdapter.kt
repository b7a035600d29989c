/*
 * Exposes a Google Maps camera position through the shared CameraUpdate interface, reading each
 * value from the wrapped position on every access. The target is converted to LatLng2 on each
 * read. Equality and hashing use the four exposed values, so two adapters over equal positions
 * match.
 */
package app.maps.google

import com.google.android.gms.maps.model.CameraPosition
import mapconversion.toLatLng2
import maps.CameraUpdate
import maps.LatLng2

class CameraPositionAdapter(
    private val cameraPosition: CameraPosition
) : CameraUpdate {
    companion object {
        fun wrap(delegate: CameraPosition): CameraUpdate {
            return CameraPositionAdapter(delegate)
        }
    }

    override val bearing: Float get() = cameraPosition.bearing
    override val tilt: Float get() = cameraPosition.tilt
    override val zoom: Float get() = cameraPosition.zoom
    override val target: LatLng2 get() = cameraPosition.target.toLatLng2()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison rather than an is-check, so a subclass instance never equals an
        // adapter.
        if (CameraPositionAdapter::class.java != other?.javaClass) return false

        other as CameraPositionAdapter

        if (target != other.target) return false
        if (zoom != other.zoom) return false
        if (tilt != other.tilt) return false
        if (bearing != other.bearing) return false

        return true
    }

    /**
     * Hashes the same four fields that equals compares, in the same order, so equal adapters share
     * a hash code.
     */
    override fun hashCode(): Int {
        var result = target.hashCode()
        result = 31 * result + zoom.hashCode()
        result = 31 * result + tilt.hashCode()
        result = 31 * result + bearing.hashCode()
        return result
    }
}
