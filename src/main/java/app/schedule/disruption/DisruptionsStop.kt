/*
 * Gson-mapped stop with name, city and latitude and longitude as doubles, used for the start and
 * end of a recap step.
 */
package app.schedule.disruption

import com.google.gson.annotations.SerializedName

data class DisruptionsStop (
    @SerializedName("name") val name: String,
    @SerializedName("city") val city: String,
    @SerializedName("lat") val lat : Double,
    @SerializedName("lon") val lon : Double,
){

    override fun toString(): String {
        return "IADisruptionsStop(name=$name, city=$city, lat=$lat, lon=$lon)"
    }
}
