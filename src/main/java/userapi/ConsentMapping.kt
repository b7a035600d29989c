/*
 * Maps ConsentResponse to UserConsent; a null type, isApproved or fromString result throws.
 */
package userapi

import app.userinfo2.ConsentType
import app.userinfo2.UserConsent

fun ConsentResponse.toDomain() = UserConsent(type = ConsentType.fromString(type!!)!!, isApproved = isApproved!!
)
