package app.user.model

/**
 * A user's postal address. streetNumber, route and locality hold a geocoded address's parts;
 * address is the single street line and addressDetail its complement.
 */
data class AddressDto(
    val streetNumber: String?,
    val route: String?,
    val locality: String?,
    val address: String?,
    val city: String?,
    val country: String?,
    val addressDetail: String?,
    val zipcode: String?,
)
