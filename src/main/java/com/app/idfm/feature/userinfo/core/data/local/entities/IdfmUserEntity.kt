/*
 * Holds a user's profile: name, email, birth date, email preferences, account identifiers,
 * address, verification flags, consents and phone number. The first four fields are `var` and can
 * be reassigned in place; the rest are fixed at construction, and each nullable field may be
 * absent.
 */
package com.app.idfm.feature.userinfo.core.data.local.entities

import app.userinfo.UserAddressEntity
import app.userinfo.UserConsentEntity
import java.util.Date

data class IdfmUserEntity(
    var firstName: String,
    var lastName: String,
    var email: String,
    var birthDate: String?,
    val infoTrafficEmail: Boolean,
    val elevatorEmail: Boolean,
    val connectId: String?,
    val accountReference: Int?,
    val title: String?,
    val addressEntity: UserAddressEntity?,
    val isDead: Boolean,
    val emailAddressVerified: Boolean,
    val identityDataVerified: Boolean,
    val lastModificationDate: Date?,
    val consentsList: List<UserConsentEntity>?,
    val mobileNumber: String?,
    val sigReference: String?,
)
