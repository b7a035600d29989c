/*
 * Mutable postal address; only the three complement lines may be null.
 */
package contract.nl

data class UserAddress(
    var street: String,
    var complement: String?,
    var complement2: String? = null,
    var complement3: String? = null,
    var postalCode: String,
    var city: String,
    var country: String
)
