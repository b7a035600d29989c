/*
 * Display model for a user's personal info, computing a formatted birth date, an over-15 flag and
 * a French-mobile flag once, at construction.
 */
package personalinfo

import android.graphics.Bitmap
import app.util.formatFullDate
import app.util.isOlderThanYears
import app.userinfo2.Civility
import java.util.Date

data class PersonalInfoItem(
    val civility: Civility?,
    val email: String,
    val firstName: String,
    val lastName: String,
    val initial: String,
    val photo: Bitmap?,
    val canUpdatePhoto: Boolean,
    val address: String?,
    val mobileNumber: String?,
    val birthDate: Date?
) {
    val formattedBirthDate: String? = birthDate?.formatFullDate()
    /**
     * An unknown birth date counts as over 15.
     */
    val isOver15 = birthDate?.isOlderThanYears(15) ?: true
    /**
     * Only the international "+33" prefix matches; a number such as "0612…" gives false.
     */
    val isFrenchMobile: Boolean = mobileNumber?.startsWith("+33") == true
}
