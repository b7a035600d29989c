package app.journey7

import android.os.Parcelable
import app.gallero.GalleroTrip
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConstestableTripResponse(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("origin")
    val origin: TripOriginResponse? = null,
    @SerializedName("destination")
    val destination: TripOriginResponse? = null
) : Parcelable {
    /**
     * Every field may be null; a missing origin or destination stays null and is not converted.
     */
    fun toDomain() = GalleroTrip(
        id = id,
        origin = origin?.toValidation(),
        destination = destination?.toValidation()
    )
}
