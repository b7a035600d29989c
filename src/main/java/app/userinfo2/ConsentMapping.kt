package app.userinfo2

import app.userinfo.UserConsentEntity

/**
 * Builds a UserConsentEntity, carrying isApproved over as isAccept.
 */
fun IdfmUserConsent.toConsentDto() = UserConsentEntity(
    type = type,
    isAccept = isApproved
)
