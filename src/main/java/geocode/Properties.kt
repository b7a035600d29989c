/*
 * Gson model of a result's properties, mapped by exact JSON key. Every field is nullable with a
 * null default, so a missing key leaves that field null rather than failing; importance, score, x
 * and y parse as Double.
 */
package geocode

import com.google.gson.annotations.SerializedName

data class Properties(

    @SerializedName("banId")
    val banId: String? = null,

    @SerializedName("city")
    val city: String? = null,

    @SerializedName("citycode")
    val citycode: String? = null,

    @SerializedName("context")
    val context: String? = null,

    @SerializedName("district")
    val district: String? = null,

    @SerializedName("housenumber")
    val housenumber: String? = null,

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("importance")
    val importance: Double? = null,

    @SerializedName("label")
    val label: String? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("postcode")
    val postcode: String? = null,

    @SerializedName("score")
    val score: Double? = null,

    @SerializedName("street")
    val street: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("x")
    val x: Double? = null,

    @SerializedName("y")
    val y: Double? = null,
)
