package profile

import app.form.validation.FormInputId
import app.form.validation.ValidationError
import app.form2.FormState
import ki1.a_2
import ki1.c_2
import personalinfo.EditPersonalInfosDisplayItem
import personalinfo.EditPersonalInfosEditedItem
import personalinfo.UserStatus

sealed interface ProfileEditState {
    data object LoadingState: ProfileEditState{
        /**
         * Shorter than the generated toString, which would print "LoadingState".
         */
        override fun toString() = "Loading"
    }

    data class InputError(
        val inputId: FormInputId,
        val error: ValidationError,
    )

    data object ErrorState: ProfileEditState {
        override fun toString() = "Error"
    }

    /**
     * Defaults describe a profile with no edits pending and a saved form state; the user status
     * must always be given.
     */
    data class Data(
        val personalInfoEditable: Boolean,
        val infos: EditPersonalInfosDisplayItem,
        val editedInfos: EditPersonalInfosEditedItem? = null,
        val dataState: FormState = FormState.SavedData,
        val errorList: c_2<ProfileEditState.InputError> = a_2.a(),
        val userStatus: UserStatus,
    ): ProfileEditState
}
