/*
 * Holds optional new values for each editable personal field. Every field defaults to null, so
 * callers may set any subset of them.
 */
package personalinfo

import app.userinfo2.Civility
import phone.mask.PhoneNumber
import java.util.Date

data class EditPersonalInfosEditedItem(
    val civility: Civility? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val birthDate: Date? = null,
    val street: String? = null,
    val complement: String? = null,
    val complement2: String? = null,
    val complement3: String? = null,
    val city: String? = null,
    val postalCode: String? = null,
    val mobileNumber: PhoneNumber? = null
)
