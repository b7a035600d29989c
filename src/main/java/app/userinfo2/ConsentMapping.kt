package app.userinfo2

import app.userinfo.UserConsentEntity

/**
 * Builds a UserConsentEntity, carrying isApproved over.
 */
fun IdfmUserConsent.toConsentDto() = UserConsentEntity(
    type = type,
    isApproved = isApproved
)
