/*
 * Serializable user profile in which every field is optional and defaults to null, so a key
 * missing from the input decodes as null.
 */
package com.calberio.emy.core.model.user

import kotlinx.serialization.Serializable

@Serializable
public data class UserInfo(
    val firstName: String? = null,
    val phoneNumber: String? = null,
    val email: String? = null,
    val accreditedId: String? = null,
    val termsAndConditions: String? = null,
    val lastUpdateTimestamp: Long? = null
) {
    public companion object
}
