/*
 * Gson model holding two nullable Service2 lists, under the keys ventes and sav.
 */
package app.transit4

import com.google.gson.annotations.SerializedName

data class ServicesResponse(
    @SerializedName("ventes")
    val ventes: List<Service2>? = null,
    @SerializedName("sav")
    val sav: List<Service2>? = null,
)
