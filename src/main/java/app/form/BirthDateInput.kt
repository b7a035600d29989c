/*
 * Renders a birth date field as a label over the formatted date, with an optional error caption
 * beneath it in the same column. When the field is enabled and editable, tapping it hides the soft
 * keyboard and passes the current date to showDatePicker, and the chosen date comes back out
 * through onSelectDate.
 */
package app.form

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import design.compose.common.LabelText
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.form.validation.FormInputId
import app.form.validation.InputError
import app.form.validation.getErrorResId
import app.resources6.StringIds2
import app.util.formatIsoOffset
import java.util.Date

@Composable
fun FormBirthDateInput(
    date: Date?,
    readOnly: Boolean,
    showDatePicker: (date: Date?, onSelectDate: (Date) -> Unit) -> Unit,
    onSelectDate: (Date) -> Unit,
    modifier: Modifier = Modifier,
    inputError: InputError? = null,
    isRequired: Boolean = false,
    isEnabled: Boolean = true,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // The gap between the label and the error caption comes from the small spacing token.
    Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
    ) {
        // The label text is remembered per date, so formatting runs again only when date changes;
        // a null date shows an empty string.
        LabelText(
                label = stringResource(StringIds2.birthdate_label),
                text = remember(date) { date?.formatIsoOffset() ?: "" },
                modifier = if (isEnabled && !readOnly) {
                    // A click handler is attached only when isEnabled is true and readOnly is
                    // false; otherwise the plain Modifier leaves the label without a click action.
                    Modifier.clickable {
                        // Hide the keyboard before the date picker opens
                        keyboardController?.hide()
                        // The picker opens at the current date, which may be null, and passes any
                        // selection unchanged to onSelectDate.
                        showDatePicker(date) { onSelectDate(it) }
                    }
                } else {
                    Modifier
                },
                showRequiredMarker = isRequired,
                spacing = resolveSpacing(SpacingTokens.spacingXs),
                isError = inputError != null,
        )
        // The same non-null check sets isError on the label, so the error styling and the caption
        // appear together; the message is looked up for the BIRTHDATE input id.
        if (inputError != null) {
            Text(
                    text = stringResource(inputError.getErrorResId(FormInputId.BIRTHDATE)),
                    color = MaterialTheme.colors.error,
                    style = MaterialTheme.typography.caption,
            )
        }
    }
}
