/*
 * Maps AddressResponse to UserAddress; a null street, city, postalCode or country throws.
 */
package userapi

import app.userinfo2.UserAddress

fun AddressResponse.toDomain() = UserAddress(
    street = street!!,
    complement = complement,
    complement2 = complement2,
    complement3 = complement3,
    city = city!!,
    postalCode = postalCode!!,
    country = country!!
)
