/*
 * Models an incentive: one header with a name and logo, a list of sections, and a list of typed
 * links.
 */
package com.app.idfm.maas.data.enterprise.support.model

data class Incentives(val header: Header, val sections: List<Section>, val urls: List<Url>) {
    data class Header(val name: String, val logoUrl: String)

    data class Section(
        val id: String,
        val title: String,
        val description: String,
        val conditions: String?,
        val isInternalSubscription: Boolean,
        val subscriptionLink: String? = null
    )

    data class Url(val labelKey: String, val url: String, val type: UrlType)
    
    enum class UrlType {
        SECONDARY,
        INFO;
        
        companion object {
            fun fromString(value: String): UrlType {
                // Matching is case-insensitive, so "Secondary" gives SECONDARY, and any
                // unrecognised value, such as "primary", falls back to INFO rather than throwing.
                return when (value.lowercase()) {
                    "info" -> INFO
                    "secondary" -> SECONDARY
                    else -> INFO
                }
            }
        }
    }
}
