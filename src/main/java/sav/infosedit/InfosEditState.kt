/*
 * Models the edit screen as loading, failed, or holding the profile fields along with whether
 * every field may change, the field last changed while restricted, and the user's reason.
 */
package sav.infosedit

import app.form.validation.FormInputId
import app.userinfo2.Civility
import java.util.Date

sealed interface InfosEditState {
    data object Loading : InfosEditState

    data object Error : InfosEditState

    data class Data(
        val civility: InputFieldState<Civility?>,
        val firstName: InputFieldState<String?>,
        val lastName: InputFieldState<String?>,
        val birthDate: InputFieldState<Date?>,
        val canEditAll: Boolean,
        val lastEditedInfo: FormInputId? = null,
        val editRaison: String? = null,
    ) : InfosEditState
}
