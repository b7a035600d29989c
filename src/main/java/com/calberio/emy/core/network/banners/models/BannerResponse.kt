/*
 * Describes one banner decoded from JSON, where only id and title must be present.
 */
package com.calberio.emy.core.network.banners.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent optional fields decode as null, and textButton is read from the JSON key buttonText.
 */
@Serializable
data class BannerResponse(
    val id: String,
    val icon: String? = null,
    val title: String,
    val description: String? = null,
    val link: String? = null,
    @SerialName(value = "buttonText")
    val textButton: String? = null,
)
