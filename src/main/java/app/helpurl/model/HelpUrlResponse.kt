/*
 * Gson-mapped help link entry; all three fields are nullable and default to null.
 */
package app.helpurl.model

import com.google.gson.annotations.SerializedName

data class HelpUrlResponse(
    @SerializedName("operatorId") val operatorId: String? = null,
    @SerializedName("operatorName") val operatorName: String? = null,
    @SerializedName("helpUrl") val helpUrl: String? = null,
)
