/*
 * Holds a profile's names, its optional civility and birth date, and a read-only list of consents.
 */
package personalinfo

import app.userinfo2.Civility
import app.userinfo2.UserConsent
import kotlinx.collections.immutable.ImmutableList
import java.util.Date

data class CompletePersonalInfoItem(
    val civility: Civility?,
    val firstName: String,
    val lastName: String,
    val birthDate: Date?,
    val consents: ImmutableList<UserConsent>
)
