package place

import android.location.Address
import java.util.Locale

/**
 * Builds the [Address] of a position given by its coordinates (a deep link's "latitude,longitude").
 */
class PlaceBuilder {
    private var latitude = 0.0
    private var longitude = 0.0

    fun setLatitude(latitude: Double) = apply { this.latitude = latitude }

    fun setLongitude(longitude: Double) = apply { this.longitude = longitude }

    fun build(): Address = Address(Locale.getDefault()).also {
        it.latitude = latitude
        it.longitude = longitude
    }
}
