/*
 * Gson model holding one result's properties; null when key absent.
 */
package geocode

import com.google.gson.annotations.SerializedName

data class Feature(

    @SerializedName("properties")
    val properties: Properties? = null,
)
