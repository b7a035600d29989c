package app.transit4

import com.google.gson.annotations.SerializedName

/** One service of a point of sale (a kind of sale or of after-sales help), known by its id. */
data class Service2(
    @SerializedName("id") val id: String,
)
