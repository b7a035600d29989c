/*
 * Builds a stateless form for editing civility, last name, first name and birth date, writing a
 * message and sending a demand. Every value and error is read from InfosEditState.Data, and every
 * edit is sent back through onInputChange keyed by FormInputId. Civility goes back as its enum
 * name and dates as ISO strings. Validation is delegated to checkInput and date picking to
 * showDatePicker. isFieldActive decides which identity fields accept input, and hasPendingChanges
 * decides whether the send button is enabled.
 */
package infoedit.forms

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing as resolve
import app.userinfo2.toGender
import radio.CivilityDefaults
import radio.CivilityRadioGroup
import app.form.FormBirthDateInput as DateInput
import app.form.FormHintRequestFields as FormHeader
import app.form.validation.FormInputId
import app.form.validation.ValidationResult
import forminput.FormTextInput as ValidationTextInput
import app.util.formatIsoZulu
import app.ui.button.PrimaryButton
import app.resources3.ResourceIds2
import app.userinfo2.Civility
import design.compose.common.R
import sav.infosedit.InfosEditState
import app.sav.components.SavDocuments
import app.form.validation.InputError
import java.util.Date
import kotlin.text.Regex

@Composable
fun MelleRoEditForm(
  formState: InfosEditState.Data,
  checkInput:
    (
      specificRegex: Regex, checkNotBlank: Boolean, valueToCheck: String, maxChar: Int?) ->
      ValidationResult,
  showDatePicker: (initialDate: Date, onDateChanged: (Date?) -> Unit) -> Unit,
  onInputChange: (inputId: FormInputId, newValue: String) -> Unit,
  modifier: Modifier = Modifier,
  sendDemand: () -> Unit
) {
  Column(
    modifier = modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.spacedBy(resolve(SpacingTokens.SPACING_SM)),
    horizontalAlignment = Alignment.Start
  ) {
    FormHeader()

    Text(
      text =
        stringResource(ResourceIds2.info_edit_header),
      modifier = Modifier.padding(horizontal = resolve(SpacingTokens.SPACING_SM)),
      style = MaterialTheme.typography.overline
    )

    // The notice appears only when canEditAll is false, the same case in which isFieldActive
    // limits editing to the last edited field once one exists.
    if (!formState.canEditAll) {
      InformationBlock(
        title = stringResource(ResourceIds2.info_edit_information_title),
        body = stringResource(ResourceIds2.info_edit_information_body),
        modifier =
          Modifier.padding(horizontal = resolve(SpacingTokens.SPACING_SM))
            .border(
              BorderStroke(1.dp, colorResource(R.color.information_border)),
              MaterialTheme.shapes.medium
            )
      )
    }

    // readOnly is the inverse of isFieldActive, so once another field has been edited under
    // restricted editing, the civility choice is locked.
    CivilityRadioGroup(
      selected = formState.civility.value?.toGender(),
      onClick = { newCivility -> onInputChange(FormInputId.CIVILITY, newCivility.name) },
      modifier = Modifier.padding(horizontal = resolve(SpacingTokens.SPACING_SM)),
      civilities = CivilityDefaults.valueList,
      isRequired = true,
      readOnly = !FormInputId.CIVILITY.isFieldActive(formState)
    )

    // Both name inputs use the same regex and a 20-character limit. Their error comes from the
    // state rather than being computed here, so it changes only after the caller updates
    // formState.
    ValidationTextInput(
      label =
        stringResource(ResourceIds2.info_edit_last_name),
      value = formState.lastName.value.orEmpty(),
      inputId = FormInputId.LASTNAME,
      onValueChange = { onInputChange(FormInputId.LASTNAME, it) },
      checkInput = { regex, checkNotBlank, valueToCheck, maxChar ->
        checkInput(regex, checkNotBlank, valueToCheck, maxChar)
      },
      regex =
        Regex("[A-Za-z\u00e0\u00e2\u00e4\u00e7\u00e9\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u00f6\u00f9\u00fb\u00fc\u00ff \\-']"),
      placeholder = "",
      required = true,
      enabled = FormInputId.LASTNAME.isFieldActive(formState),
      error = formState.lastName.error,
      maxLength = 20,
      singleLine = true,
    )

    ValidationTextInput(
      label =
        stringResource(ResourceIds2.info_edit_first_name),
      value = formState.firstName.value.orEmpty(),
      inputId = FormInputId.FIRSTNAME,
      onValueChange = { onInputChange(FormInputId.FIRSTNAME, it) },
      checkInput = { regex, checkNotBlank, valueToCheck, maxChar ->
        checkInput(regex, checkNotBlank, valueToCheck, maxChar)
      },
      regex =
        Regex("[A-Za-z\u00e0\u00e2\u00e4\u00e7\u00e9\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u00f6\u00f9\u00fb\u00fc\u00ff \\-']"),
      placeholder = "",
      required = true,
      enabled = FormInputId.FIRSTNAME.isFieldActive(formState),
      error = formState.firstName.error,
      maxLength = 20,
      singleLine = true,
    )

    // The picker always opens on a non-null date, today when none is stored. A null result from
    // the picker is dropped, so onDate, and through it onSelectDate, runs only with a real date.
    DateInput(
      date = formState.birthDate.value,
      true,
      showDatePicker = { date, onDate -> showDatePicker(date ?: Date()) { it?.let(onDate) } },
      onSelectDate = { onInputChange(FormInputId.BIRTHDATE, it.formatIsoZulu()) },
      modifier = Modifier.padding(horizontal = resolve(SpacingTokens.SPACING_SM)),
      inputError = formState.birthDate.error,
      isEnabled = FormInputId.BIRTHDATE.isFieldActive(formState)
    )

    Divider(modifier = Modifier.padding(horizontal = resolve(SpacingTokens.SPACING_SM)))

    Text(
      text =
        stringResource(ResourceIds2.info_edit_message_section),
      modifier = Modifier.padding(horizontal = resolve(SpacingTokens.SPACING_SM)),
      style = MaterialTheme.typography.overline
    )

    // The error is computed locally. An empty string gives EMPTY_FIELD, while a null editRaison
    // (nothing typed yet) gives no error, so the field is not flagged before the user interacts
    // with it.
    ValidationTextInput(
      label =
        stringResource(ResourceIds2.info_edit_message_label),
      placeholder = stringResource(ResourceIds2.info_edit_message_placeholder),
      value = formState.editRaison ?: "",
      inputId = FormInputId.SAV_MESSAGE,
      onValueChange = { onInputChange(FormInputId.SAV_MESSAGE, it) },
      required = true,
      error = if (formState.editRaison?.isEmpty() == true) InputError.EMPTY_FIELD else null,
      errorMessage =
        stringResource(ResourceIds2.info_edit_message_empty_error),
      maxLength = 500,
      showCounter = true,
      checkInput = checkInput
    )

    SavDocuments()

    // Recomputed only when the form state changes.
    val canSendDemand = remember(formState) { hasPendingChanges(formState) }

    // The button stays disabled until hasPendingChanges is true, so sendDemand is reached only
    // with a message and valid changes.
    PrimaryButton(
      text =
        stringResource(ResourceIds2.send_demand),
      modifier = Modifier.padding(horizontal = resolve(SpacingTokens.SPACING_SM)),
      enabled = canSendDemand,
      onClick = { sendDemand() })
  }
}

// A field is editable when everything may be edited, when nothing was edited yet, or when it is the edited one.
fun FormInputId.isFieldActive(formState: InfosEditState.Data): Boolean =
  when {
    // canEditAll is checked first, so it overrides any recorded last edit.
    formState.canEditAll -> true
    // Before any edit every field is open. Once lastEditedInfo is, for example, LASTNAME,
    // FIRSTNAME returns false and only LASTNAME stays active.
    formState.lastEditedInfo == null -> true
    else -> formState.lastEditedInfo == this
  }

// A demand needs a message, at least one modified field and no modified field carrying an error.
fun hasPendingChanges(formState: InfosEditState.Data): Boolean =
  if (formState.editRaison.isNullOrEmpty()) {
    // A null or empty message rejects the demand at once, without inspecting any field.
    false
  } else {
    var hasInvalidChange = false
    // The helper returns modified so that the filter keeps changed fields. As a side effect, it
    // flags any changed field that also carries an error.
    fun isChanged(modified: Boolean, error: InputError?): Boolean {
      if (modified && error != null) {
        hasInvalidChange = true
      }
      return modified
    }
    val changedInputs =
      FormInputId.entries
        .filter {
            // SAV_MESSAGE and any other id fall to else, so the message on its own never counts as
            // a change. The filter visits all entries even after an invalid one is found.
            when (it) {
              FormInputId.CIVILITY ->
                isChanged(formState.civility.value != formState.civility.originalValue, formState.civility.error)
              FormInputId.FIRSTNAME ->
                isChanged(formState.firstName.value != formState.firstName.originalValue, formState.firstName.error)
              FormInputId.LASTNAME ->
                isChanged(formState.lastName.value != formState.lastName.originalValue, formState.lastName.error)
              FormInputId.BIRTHDATE ->
                isChanged(formState.birthDate.value != formState.birthDate.originalValue, formState.birthDate.error)
              else -> false
            }
        }
    // For example, a changed last name with an error gives changedInputs = [LASTNAME] and
    // hasInvalidChange = true, so the result is false. A changed, error-free birth date alone
    // gives true.
    !hasInvalidChange && changedInputs.isNotEmpty()
  }
