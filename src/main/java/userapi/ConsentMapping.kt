package userapi

import userinfo.ConsentType
import userinfo.UserConsent

/**
 * Throws when type or isApproved is null or the type string is unrecognized.
 */
fun ConsentResponse.toDomain() = UserConsent(type = ConsentType.fromString(type!!)!!, isApproved = isApproved!!
)
