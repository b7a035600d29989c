package app.journey7

import android.os.Parcelable
import app.gallero.GalleroJourney
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class GalleroJourneyResponse(
    @SerializedName("counterValue")
    val counterValue: Int? = null,
    @SerializedName("counterMax")
    val counterMax: Int? = null,
    @SerializedName("version")
    val version: Int? = null,
    @SerializedName("alterable")
    val alterable: Boolean? = null,
    @SerializedName("travels")
    val travels: List<ConstestableTripResponse>? = null
) : Parcelable {
    /**
     * counterValue, counterMax and version are dropped here, and a null travels list stays null.
     */
    fun toDomain(): GalleroJourney {
        return GalleroJourney(
            alterable = this.alterable,
            travels = this.travels?.map { it.toDomain() }
        )
    }
}
