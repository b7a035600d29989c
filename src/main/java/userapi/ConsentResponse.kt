/*
 * Holds one consent entry as Gson parses it; every field is nullable.
 */
package userapi

import com.google.gson.annotations.SerializedName
import java.util.Date

data class ConsentResponse(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("isApproved")
    val isApproved: Boolean? = null,
    @SerializedName("lastModificationDate")
    val lastModificationDate: Date? = null,
)
