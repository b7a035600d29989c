package app.placedetail

import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * What the commercial brand item detail screen shows, handed to it in the "itemContext" argument:
 * a form result, an item found around a place, a booking, a code of a provider or the vehicles of
 * a car-sharing station.
 */
sealed class ItemDetailContext : Parcelable {

    /** An item of a search form; [type] tells a car from a taxi. */
    @Parcelize
    data class Form(val id: String, val type: Type) : ItemDetailContext() {
        enum class Type { CAR, TAXI }
    }

    /** An item of the place [id]; [callContext] names the item within it. */
    @Parcelize
    data class Around(val id: String, val callContext: String?, val type: Type) : ItemDetailContext() {
        enum class Type { CAR, BIKE, KICK_SCOOTER }
    }

    /** The booking [reference] of the provider [secondary]. */
    @Parcelize
    data class Booking(val reference: String, val secondary: String) : ItemDetailContext()

    /** The code sent to the user to sign in to the provider [code]. */
    @Parcelize
    data class AuthCode(val code: String) : ItemDetailContext()

    @Parcelize
    data class UnlockCode(val brandId: String, val code: String?) : ItemDetailContext()

    @Parcelize
    data class LockCode(val brandId: String, val code: String? = null) : ItemDetailContext()

    @Parcelize
    data class ReturnCode(val brandId: String, val code: String?) : ItemDetailContext()

    /** The vehicles of the car-sharing station [stationId] free from [startDate] to [endDate]. */
    @Parcelize
    data class CarSharingStation(val stationId: String, val startDate: Date, val endDate: Date) : ItemDetailContext()
}
