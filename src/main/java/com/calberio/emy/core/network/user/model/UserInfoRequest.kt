/*
 * Serializable request body nesting an optional phone number and terms-and-conditions value inside
 * a nullable attributes object.
 */
package com.calberio.emy.core.network.user.model

import kotlinx.serialization.Serializable

@Serializable
data class UserInfoRequest(
    var attributes: Attributes? = null
) {
    @Serializable
    data class Attributes(
        val phoneNumber: String? = null,
        val termsAndConditions: String? = null
    )
}
