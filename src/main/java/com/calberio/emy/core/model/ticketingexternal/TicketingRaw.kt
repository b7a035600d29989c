/*
 * Holds the serializable title, image, description, button text and redirection targets for one
 * ticketing entry.
 */
package com.calberio.emy.core.model.ticketingexternal

import kotlinx.serialization.Serializable

/**
 * featureRedirection defaults to null, so input without that key still decodes.
 */
@Serializable
data class TicketingRaw (
    val title: String,
    val image: String,
    val descriptionTitle: String,
    val description: String,
    val textButtonRedirection : String,
    val redirectionUrl : String,
    val featureRedirection : String? = null
)
