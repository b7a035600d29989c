/*
 * Holds optional civility, name and birth-date edits, each null unless set.
 */
package personalinfo

import app.userinfo2.Civility
import java.util.Date

data class EditedCompletePersonalInfoItem(
    val civility: Civility? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val birthDate: Date? = null
)
