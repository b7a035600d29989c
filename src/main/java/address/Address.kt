package address

/**
 * A postal address embedded in the stored user and ride-sharing rows (columns address, detail,
 * postalCode, city and country). Any part may be missing.
 */
data class Address(
    val address: String?,
    val detail: String?,
    val postalCode: String?,
    val city: String?,
    val country: String?,
)
