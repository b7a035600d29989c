/*
 * Copies a stored consent into IdfmUserConsent field for field, with no decryption.
 */
package app.userinfo

import app.userinfo2.IdfmUserConsent

fun UserConsentEntity.toConsent(): IdfmUserConsent {
    return IdfmUserConsent(
        type = type,
        isApproved = isApproved
    )
}
