/*
 * Shows the personal info completion screen as a pure function of InputState: a loader, an error
 * with retry, or the form inside a scrolling column. Every user action goes back up through a
 * callback that carries the Data state it was drawn with, and the caller works out the next state.
 * The form walks activeInputs in order and builds one input per InputId, taking each input's error
 * from errorList. Once dataState reaches SuccessUpdate, the form is replaced by a success text and
 * a way back that depends on fromScreen.
 */
package app.personalspace.menu.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.error.ErrorView
import app.form.FormBirthDateInput
import app.form.FormHintRequestFields
import app.form.validation.FormInputId
import app.form.validation.ValidationResult
import app.form2.FormState
import app.personalspace.menu.CompleteInfoFromScreen
import app.personalspace.menu.backButtonResId
import app.personalspace.menu.successUpdateSubTitle
import app.personalspace.ui.ConsentsItemsBlock
import app.resources.R
import app.state3.InputState
import app.ui.button.primaryButton
import app.userinfo2.ConsentType
import app.userinfo2.UserConsent
import app.userinfo2.toGender
import app.util.formatIsoZulu
import design.compose.common.Loader
import forminput.FormTextInput
import input.InputId
import java.util.Date
import kotlinx.collections.immutable.ImmutableList
import radio.CivilityRadioGroup

/** The letters, spaces, hyphens and apostrophes a name may hold (one character). */
private val NAME_REGEX = Regex("[A-Za-z\u00e0\u00e2\u00e4\u00e7\u00e9\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u00f6\u00f9\u00fb\u00fc\u00ff \\-']")

/**
 * The personal info completion: the profile loads, then the form shows the inputs still missing
 * ([InputState.Data.activeInputs]); continue saves it, and a saved form tells so with the way back
 * to [fromScreen].
 */
@Composable
fun CompletePersonalInfoScreen(
    state: InputState,
    fromScreen: CompleteInfoFromScreen,
    validateStr: (regex: Regex, isMandatory: Boolean, value: String?, maxLength: Int?) -> ValidationResult,
    showDatePicker: (date: Date?, onDateSelected: (Date) -> Unit) -> Unit,
    onValueChanged: (state: InputState.Data, inputId: InputId, value: String) -> Unit,
    onChangeConsent: (consents: ImmutableList<UserConsent>, type: ConsentType, checked: Boolean) -> Unit,
    onClickContinue: (InputState.Data) -> Unit,
    onCloseClicked: () -> Unit,
    onRetryClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Loading and Error take the whole area given by modifier, and Data gets a padded scrolling
    // column.
    when (state) {
        InputState.Loading -> Loader(modifier.fillMaxSize())
        // Dismissing the error closes the screen, the same as the way back does, while the button
        // hands retrying to the caller.
        InputState.Error -> ErrorView(
            onDismiss = onCloseClicked,
            buttonLabel = R.string.common_retry,
            onButtonClick = onRetryClick,
            modifier = modifier,
        )
        is InputState.Data -> Column(
            modifier = modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(resolveSpacing(SpacingTokens.spacingLg)),
            verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
        ) {
            // After a save, the inputs are no longer drawn: only the success text and the way back
            // remain.
            if (state.dataState == FormState.SuccessUpdate) {
                Text(text = stringResource(fromScreen.successUpdateSubTitle()), style = MaterialTheme.typography.body1)
                // The way back is an icon when the screen came from the device link, a labelled
                // button otherwise.
                if (fromScreen == CompleteInfoFromScreen.LINK_DEVICE) {
                    IconButton(onClick = onCloseClicked) {
                        // backButtonResId is read here as a drawable and as a string in the other
                        // branch, so for LINK_DEVICE it must name a drawable.
                        Icon(painterResource(fromScreen.backButtonResId()), contentDescription = null)
                    }
                } else {
                    // Both ways back call onCloseClicked, and only their look differs.
                    primaryButton(text = stringResource(fromScreen.backButtonResId()), onClick = onCloseClicked)
                }
            } else {
                // The form stays visible while Updating, so the values being saved remain on
                // screen with the loader below them.
                CompletePersonalInfoForm(state, validateStr, showDatePicker, onValueChanged, onChangeConsent)
                if (state.dataState == FormState.Updating) Loader()
                // Continue is enabled only in Editing with saveEnable true. For example, Editing
                // with saveEnable false gives false, and Updating fails the cast and gives null,
                // which also gives false, so the button stays off during a save.
                primaryButton(
                    text = stringResource(R.string.complete_info_action),
                    enabled = (state.dataState as? FormState.Editing)?.saveEnable == true,
                    onClick = { onClickContinue(state) },
                )
            }
        }
    }
}

/**
 * Draws the inputs of one Data state; each change is reported together with that same state
 * snapshot.
 */
@Composable
private fun CompletePersonalInfoForm(
    state: InputState.Data,
    validateStr: (Regex, Boolean, String?, Int?) -> ValidationResult,
    showDatePicker: (Date?, (Date) -> Unit) -> Unit,
    onValueChanged: (InputState.Data, InputId, String) -> Unit,
    onChangeConsent: (ImmutableList<UserConsent>, ConsentType, Boolean) -> Unit,
) {
    // Gives the type of the first error recorded for the input, or null when it has none; any
    // further errors for that input are not shown.
    fun errorOf(inputId: InputId) = state.errorList.firstOrNull { it.inputId == inputId }?.type
    FormHintRequestFields()
    // Only inputs listed in activeInputs are drawn, in that order, so a field missing from the
    // list is neither shown nor editable here.
    for (inputId in state.activeInputs) {
        when (inputId) {
            // The chosen civility is sent up as the name of its gender constant.
            InputId.CIVILITY -> CivilityRadioGroup(
                selected = state.infos.civility?.toGender(),
                isError = errorOf(inputId) != null,
                isRequired = true,
                onClick = { onValueChanged(state, inputId, it.name) },
            )
            // First and last name share one input, and inputId picks the label, value and form id.
            // Both accept only NAME_REGEX characters, up to 20 of them, with checking handed to
            // validateStr.
            InputId.FIRSTNAME, InputId.LASTNAME -> FormTextInput(
                label = stringResource(
                    if (inputId == InputId.FIRSTNAME) R.string.account_new_account_firstname else R.string.account_new_account_lastname
                ),
                value = if (inputId == InputId.FIRSTNAME) state.infos.firstName else state.infos.lastName,
                inputId = if (inputId == InputId.FIRSTNAME) FormInputId.FIRSTNAME else FormInputId.LASTNAME,
                onValueChange = { onValueChanged(state, inputId, it) },
                regex = NAME_REGEX,
                required = true,
                error = errorOf(inputId),
                maxLength = 20,
                checkInput = { regex, required, value, maxLength -> validateStr(regex, required, value, maxLength) },
            )
            // The chosen date is sent up as a formatIsoZulu string, not as a Date.
            InputId.BIRTHDATE -> FormBirthDateInput(
                date = state.infos.birthDate,
                readOnly = false,
                showDatePicker = showDatePicker,
                onSelectDate = { onValueChanged(state, inputId, it.formatIsoZulu()) },
                inputError = errorOf(inputId),
                isRequired = true,
            )
            // Consents skip onValueChanged: each toggle goes to onChangeConsent along with the
            // whole consent list.
            InputId.CONSENTS -> ConsentsItemsBlock(
                consents = state.infos.consents,
                onConsentChange = onChangeConsent,
            )
        }
    }
}
