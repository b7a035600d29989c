/*
 * Sealed set of profile edit screen states: loading, error, or loaded content with display data,
 * optional edits, save status and input errors.
 */
package profile

import app.form.validation.FormInputId
import app.form2.FormState
import kotlinx.collections.immutable.ImmutableList
import personalinfo.EditPersonalInfosDisplayItem
import personalinfo.EditPersonalInfosEditedItem
import personalinfo.UserStatus
import kotlinx.collections.immutable.persistentListOf

sealed interface ProfileEditState {
    data object LoadingState: ProfileEditState{
        override fun toString() = "Loading"
    }

    /**
     * Not a state itself; it pairs a form input with its validation error for
     * ProfileContent.errorList.
     */
    data class InputError(
        val inputId: FormInputId,
        val error: app.form.validation.InputError,
    )

    data object ErrorState: ProfileEditState {
        override fun toString() = "Error"
    }

    /**
     * Only personalInfoEditable, infos and userStatus must be given; the rest default to no edits,
     * saved data and no errors.
     */
    data class ProfileContent(
        val personalInfoEditable: Boolean,
        val infos: EditPersonalInfosDisplayItem,
        val editedInfos: EditPersonalInfosEditedItem? = null,
        val dataState: FormState? = FormState.SavedData,
        val errorList: ImmutableList<ProfileEditState.InputError> = persistentListOf(),
        val userStatus: UserStatus,
    ): ProfileEditState
}
