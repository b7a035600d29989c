/*
 * Models a personal-info form screen as loading, error or loaded data, where Data keeps the loaded
 * infos apart from edits that start empty.
 */
package app.state3

import app.form2.FormState
import app.form.validation.InputError
import input.InputId
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import personalinfo.CompletePersonalInfoItem
import personalinfo.EditedCompletePersonalInfoItem

sealed interface InputState {
    data object Loading : InputState
    data class Data(
        val infos: CompletePersonalInfoItem,
        val hasOnlyMissingConsents: Boolean,
        val editedInfos: EditedCompletePersonalInfoItem = EditedCompletePersonalInfoItem(),
        val activeInputs: ImmutableList<InputId>,
        val dataState: FormState,
        val errorList: ImmutableList<FieldError> = persistentListOf(),
    ) : InputState
    data object Error : InputState

    /**
     * Ties one input to its validation error; errorList in Data defaults to an empty list of
     * these.
     */
    data class FieldError(
        val inputId: InputId,
        val type: InputError,
    )
}
