package com.`is`.android.domain.disruptions

import app.disruption2.AlertMessage
import app.line2.Line
import com.google.gson.annotations.SerializedName

/**
 * The details of one monitoring notification (GET networks/N/monitoring/notificationDetails?impactExtCode=X):
 * the disruption behind the notification, with the lines it hits. Lists are empty when their keys
 * are absent.
 */
data class NotificationDetailsResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("category") val category: String? = null,
    @SerializedName("criticity") val criticity: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("issueDate") val issueDate: String? = null,
    @SerializedName("updateDate") val updateDate: String? = null,
    @SerializedName("startValidity") val startValidity: String? = null,
    @SerializedName("lines") val lines: List<Line> = emptyList(),
) {

    /** The details as the disruption screens show a disruption; the first line stands for it in lists. */
    fun toBoardLineDisruption(): BoardLineDisruption = BoardLineDisruption().also { disruption ->
        disruption.id = id
        disruption.disruptionId = id
        disruption.title = title
        disruption.category = category
        disruption.criticity = criticity
        disruption.url = url
        disruption.setIssued(issueDate)
        disruption.issueDate = issueDate
        disruption.updateDate = updateDate
        disruption.startValidity = startValidity
        disruption.setMessages(listOfNotNull(message).map { text -> AlertMessage().apply { this.text = text } })
        disruption.lines = lines
        disruption.firstLine = lines.firstOrNull()
    }
}
