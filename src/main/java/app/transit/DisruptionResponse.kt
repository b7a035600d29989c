package app.transit

import n00.c_2

/**
 * Category and criticity are never null and fall back to "TRAFFIC" and "MEDIUM". Messages may
 * still be explicitly null, unlike lines.
 */
data class DisruptionResponse(
    @c_2("category") val category: String = "TRAFFIC",
    @c_2("criticity") val criticity: String  = "MEDIUM",
    @c_2("id") val id: String? = null,
    @c_2("operatorId") val operatorId: String? = null,
    @c_2("title") val title: String? = null,
    @c_2("issueDate") val issueDate: String? = null,
    @c_2("messages") val messages: List<DisruptionMessage>? = emptyList(),
    @c_2("message") val message: String? = null,
    @c_2("updateDate") val updateDate: String? = null,
    @c_2("startValidity") val startValidity: String? = null,
    @c_2("endValidity") val endValidity: String? = null,
    @c_2("url") val url: String? = null,
    @c_2("lines") val lines: List<LineResponse2> = emptyList()
)
