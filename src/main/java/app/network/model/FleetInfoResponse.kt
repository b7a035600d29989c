/*
 * Gson-mapped fleet description whose fields default to null when their keys are absent;
 * @Parcelize generates the Parcelable code.
 */
package app.network.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class FleetInfoResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("whiteLogo") val whiteLogo: String? = null,
    @SerializedName("primaryColor") val primaryColor: String? = null,
    @SerializedName("url") private val url: String? = null,
    @SerializedName("mode") private val mode: String? = null,
) : Parcelable
