/*
 * Builds the profile update request from the form. Each identity field is compared with its
 * originalValue, so an unchanged one becomes null. A changed birth date is formatted as
 * yyyy-MM-dd, and the address always carries the fixed country "FRANCE".
 */
package cymelio

import app.api.model.AddressRequest
import app.api.model.IdfmUpdateUserRequest
import app.userinfo2.Civility
import app.util.formatWithPattern

/**
 * Wire codes sent in the request's title field.
 */
private const val FEMALE_CIVILITY_VALUE = "F"
private const val MALE_CIVILITY_VALUE = "M"

// Civility, names and birth date are only sent when changed; phone number and address are always sent.
fun UserInfoFormData.toUserInfoRequest(): IdfmUpdateUserRequest = IdfmUpdateUserRequest(
    title = civility
        .takeIf { it.value != it.originalValue }
        ?.run { this.value }
        ?.let {
            // A civility other than F or M yields null, so the title is left out even when it
            // changed; going from M to F sends "F", while keeping M sends null.
            when (it) {
                Civility.F -> FEMALE_CIVILITY_VALUE
                Civility.M -> MALE_CIVILITY_VALUE
                else -> null
            }
        },
    firstname = firstName
        .takeIf { it.value != it.originalValue }
        ?.value,
    lastname = lastName
        .takeIf { it.value != it.originalValue }
        ?.value,
    birthdate = birthDate
        .takeIf { it.value != it.originalValue }
        ?.value
        ?.formatWithPattern("yyyy-MM-dd"),
    mobileNumber = mobileNumber
        .value
        .fullNumber,
    address = AddressRequest(
        street = street.value,
        complement = complement.value,
        complement2 = complement2.value,
        complement3 = complement3.value,
        city = city.value,
        postalCode = postalCode.value,
        country = "FRANCE",
    )
)
