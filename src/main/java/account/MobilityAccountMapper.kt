/*
 * Converts a mobility account response into a MobilityAccount profile. Birth date, first name,
 * last name and email are required: a null value, or a birth date that parseDate returns as null
 * for the "yyyy-MM-dd" pattern, throws NullPointerException.
 */
package account

import account.mobility.Civility
import account.mobility.MobilityAccount
import app.util.parseDate
import contract.nl.UserAddress

fun MobilityAccountResponse.toUserProfile(): MobilityAccount {
    val birthDate = birthDate!!.parseDate("yyyy-MM-dd")!!
    val firstName = firstName!!
    val lastName = lastName!!
    val phone = mobileNumber
    // "M" maps to MR and "F" to MS; any other title, including null, maps to OTHER.
    val civility = when (title) {
        "M" -> Civility.MR
        "F" -> Civility.MS
        else -> Civility.OTHER
    }
    val email = emailAddress!!
    // A missing street drops the whole address to null. Once a street is present, city, postal
    // code and country must also be non-null or the call throws.
    val address = address
        ?.takeIf { it.street != null }
        ?.let { address ->
            UserAddress(
                street = address.street!!,
                complement = address.complement,
                city = address.city!!,
                postalCode = address.postalCode!!,
                country = address.country!!,
            )
        }
    return MobilityAccount(
        birthDate = birthDate,
        emailAddress = email,
        civility = civility,
        firstName = firstName,
        lastName = lastName,
        mobileNumber = phone,
        postalAddress = address,
    )
}
