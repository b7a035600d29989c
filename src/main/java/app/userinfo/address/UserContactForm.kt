/*
 * Builds a contact-details form in a vertical column: the composable FormHintRequestFields, a
 * read-only email field, a required mobile number input, then a primary and secondary button.
 * Values come in through formState, and mobile number edits go out through onInputChange.
 * checkInput is passed to the phone input unchanged.
 */
package app.userinfo.address

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.design.theme.SpacingTokens
import app.design.theme.toDp
import app.editinfo.components.PhoneNumberInput
import app.form.FormHintRequestFields
import app.form.validation.FormInputId
import app.form.validation.ValidationResult
import forminput.FormTextInput as ValidationTextInput
import app.resources.common.CommonStrings
import app.resources3.ResourceIds2
import app.resources.userinfo.StringResources
import app.ui.button.PrimaryButton
import app.ui.button.SecondaryButton
import cymelio.UserInfoFormData
import kotlin.text.Regex

/**
 * The form holds no state of its own, so an edit appears only after the caller updates formState
 * and the form recomposes.
 */
@Composable
internal fun UserContactForm(
    formState: UserInfoFormData,
    checkInput: (Regex, Boolean, String, Int?) -> ValidationResult,
    onInputChange: (FormInputId, String) -> Unit,
    modifier: Modifier = Modifier,
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.SPACING_MD.toDp()),
        modifier = modifier.fillMaxWidth(),
    ) {
        FormHintRequestFields()
        // A no-op onValueChange with readOnly means the email is only displayed and never sent to
        // onInputChange or checkInput.
        ValidationTextInput(
            label = stringResource(StringResources.emailLabel),
            value = formState.email,
            inputId = FormInputId.EMAIL,
            onValueChange = {},
            placeholder = "",
            readOnly = true,
            singleLine = true,
        )
        // Both the shown number and its error come from formState.mobileNumber, so an error
        // appears only if the caller stores it there.
        PhoneNumberInput(
            phoneNumber = formState.mobileNumber.value,
            error = formState.mobileNumber.error,
            required = true,
            enabled = true,
            checkInput = checkInput,
            onValueChange = onInputChange,
        )
        // The buttons get tighter XS spacing and padding than the MD spacing between the fields.
        Column(
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.SPACING_XS.toDp()),
            modifier = Modifier.padding(
                horizontal = SpacingTokens.SPACING_XS.toDp(),
            ),
        ) {
            // If the click callbacks are left out, both buttons use empty lambdas and do nothing.
            PrimaryButton(
                text = stringResource(CommonStrings.primaryButtonLabel),
                onClick = onPrimaryClick,
            )
            SecondaryButton(
                text = stringResource(ResourceIds2.secondaryButtonLabel),
                onClick = onSecondaryClick,
            )
        }
    }
}
