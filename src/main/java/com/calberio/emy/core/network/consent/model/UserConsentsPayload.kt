/*
 * Serializable payload wrapping the list of user consent entries sent or received as one object.
 */
package com.calberio.emy.core.network.consent.model

import kotlinx.serialization.Serializable

@Serializable
data class UserConsentsPayload(
    val consents: List<UserConsent>
) {
    /**
     * One consent entry; accepted and channels may be null, the other fields may not.
     */
    @Serializable
    data class UserConsent(
        val code: String,
        val version: Int,
        val accepted: Boolean?,
        val type: String,
        val channels: List<String>?
    )
}
