/*
 * Flattens a UserProfile into an EditPersonalInfosDisplayItem. Any missing address part or mobile
 * number becomes an empty string, so every text field in the result is filled.
 */
package personalinfo

import app.userinfo2.UserProfile
import phone.mask.PhoneNumber

fun UserProfile.toEditPersonalInfosDisplayItem(): EditPersonalInfosDisplayItem {
    val gender = civility
    val birthDate = birthDate
    // A null address turns every address field into an empty string, so the complements are never
    // null here even though their type allows it.
    val street: String = address?.street.orEmpty()
    val complement: String = address?.complement.orEmpty()
    val complement2: String = address?.complement2.orEmpty()
    val complement3: String = address?.complement3.orEmpty()
    val postalCode: String = address?.postalCode.orEmpty()
    val city: String = address?.city.orEmpty()
    // A missing number still yields a PhoneNumber, built from an empty string.
    val mobileNumber = PhoneNumber(mobileNumber.orEmpty())

    return EditPersonalInfosDisplayItem(
        civility = gender,
        firstName = firstName,
        lastName = lastName,
        birthDate = birthDate,
        street = street,
        complement = complement,
        complement2 = complement2,
        complement3 = complement3,
        city = city,
        postalCode = postalCode,
        mobileNumber = mobileNumber
    )
}
