/*
 * Holds a user's profile as a data class. The synced flag is declared in the body, so equals,
 * hashCode and copy ignore it.
 */
package app.userinfo2

import android.graphics.Bitmap
import java.util.Date

data class IdfmUser(
    val accountReference: Int?,
    val connectId: String?,
    val civility: Civility?,
    val lastName: String,
    val firstName: String,
    val birthDate: Date?,
    val email: String,
    val address: IdfmUserAddress?,
    val mobileNumber: String?,
    val lastModificationDate: Date?,
    val isDead: Boolean,
    val consents: List<IdfmUserConsent>,
    val identityDataVerified: Boolean,
    val emailAddressVerified: Boolean,
    val infoTrafficEmail: Boolean,
    val elevatorEmail: Boolean,
    val photo: Bitmap? = null,
    val isEditable: Boolean = true,
    val sigReference: String?
) {
    var synced: Boolean = false

    /**
     * Takes the first character of each name and falls back to N or A for an empty one. An empty
     * first name with last name "Smith" gives "NS".
     */
    val initials
        get() = buildString {
            append(if (firstName.isNotEmpty()) firstName.first() else "N")
            append(if (lastName.isNotEmpty()) lastName.first() else "A")
        }

    /**
     * Returns a copy with only the two email preferences replaced. The copy's synced flag starts
     * again at false.
     */
    fun withTrafficPreferences(
        infoTrafficEmail: Boolean,
        elevatorEmail: Boolean
    ) = copy(
        infoTrafficEmail = infoTrafficEmail,
        elevatorEmail = elevatorEmail
    )
}
