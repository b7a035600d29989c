/*
 * Maps one disruption from JSON via Gson: identifiers, title, dates kept as raw strings, messages,
 * URL and affected lines.
 */
package app.transit

import com.google.gson.annotations.SerializedName

/**
 * Category and criticity default to TRAFFIC and MEDIUM when built in Kotlin code; messages is
 * nullable although it defaults to an empty list, unlike lines.
 */
data class DisruptionResponse(
    @SerializedName("category") val category: String = "TRAFFIC",
    @SerializedName("criticity") val criticity: String  = "MEDIUM",
    @SerializedName("id") val id: String? = null,
    @SerializedName("operatorId") val operatorId: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("issueDate") val issueDate: String? = null,
    @SerializedName("messages") val messages: List<DisruptionMessage>? = emptyList(),
    @SerializedName("message") val message: String? = null,
    @SerializedName("updateDate") val updateDate: String? = null,
    @SerializedName("startValidity") val startValidity: String? = null,
    @SerializedName("endValidity") val endValidity: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("lines") val lines: List<LineResponse2> = emptyList()
)
