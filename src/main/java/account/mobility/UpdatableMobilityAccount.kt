/*
 * Mutable pair of a nullable mobile number and a nullable postal address, a subset of the account
 * fields.
 */
package account.mobility

import contract.nl.UserAddress

data class UpdatableMobilityAccount(
    var mobileNumber: String?,
    var postalAddress: UserAddress?
)
