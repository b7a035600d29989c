/*
 * Serializable response body whose nullable attributes object holds optional profile fields; every
 * field defaults to null, so absent keys still decode.
 */
package com.calberio.emy.core.network.user.model

import kotlinx.serialization.Serializable

@Serializable
data class UserInfoResponse(
    val attributes: AttributesResponse? = null
) {
    @Serializable
    data class AttributesResponse(
        val firstName: String? = null,
        val email: String? = null,
        val phoneNumber: String? = null,
        val accredId: String? = null,
        val termsAndConditions: String? = null
    )
}
