/*
 * Mutable record of a mobility account's identity and contact data, where the mobile number and
 * postal address may be null.
 */
package account.mobility

import contract.nl.UserAddress
import java.util.Date

data class MobilityAccount(
    var birthDate: Date,
    var emailAddress: String,
    var civility: Civility,
    var firstName: String,
    var lastName: String,
    var mobileNumber: String?,
    var postalAddress: UserAddress?
)
