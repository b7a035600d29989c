/*
 * Gson model of one information section: a localized title and text, each with a separate watch
 * variant, an extra textRce text, and an icon URL string read from the icon key.
 */
package app.ticket.config

import com.google.gson.annotations.SerializedName

data class TicketInformationConfigurationSectionResponse(
    @SerializedName("title") val title: LocalizedTextResponse? = null,
    @SerializedName("titleWatch") val titleWatch: LocalizedTextResponse? = null,
    @SerializedName("icon") val iconUrl: String? = null,
    @SerializedName("text") val text: LocalizedTextResponse? = null,
    @SerializedName("textWatch") val textWatch: LocalizedTextResponse? = null,
    @SerializedName("textRce") val textRce: LocalizedTextResponse? = null
)
