/*
 * Sealed action type nesting a serializable data class that carries a ticketing URL.
 */
package com.calberio.emy.core.model.actions

import kotlinx.serialization.Serializable

public sealed class SummaryAction {
    @Serializable
    public data class OpenExternalTicketing(val ticketingUrl: String)
}
