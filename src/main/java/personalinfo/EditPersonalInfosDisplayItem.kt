/*
 * Holds the values a personal-info edit starts from: non-null names, address text and phone, with
 * civility, birth date and the complements nullable.
 */
package personalinfo

import app.userinfo2.Civility
import phone.mask.PhoneNumber
import java.util.Date

data class EditPersonalInfosDisplayItem(
    val civility: Civility?,
    val firstName: String,
    val lastName: String,
    val birthDate: Date?,
    val street: String,
    val complement: String?,
    val complement2: String?,
    val complement3: String?,
    val city: String,
    val postalCode: String,
    val mobileNumber: PhoneNumber
)
