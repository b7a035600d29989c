/*
 * Builds a scrollable Compose screen that shows a payment name read-only and lets the user pick a
 * "valid from" date, then confirm or cancel. The top function owns two pieces of state, the
 * selected date and whether it passes `isDateValid`, and passes the same `MutableState` objects
 * through the card into the form. The form reads them through small accessors and writes the date
 * only through the picker callback. Each new date changes the `remember` key, which recomputes
 * validity, and that value drives both the date field's error look and the Validate button.
 */
package nl.zaldetro.addcard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import java.util.Date
import com.calberio.design.idfm.compose.components.common.IdfmBackground
import app.ui.button.PrimaryButton
import app.ui.button.SecondaryButton
import common.R as CommonR
import app.util.formatFullDate
import design.compose.common.AppCard as AppCardDefault
import design.compose.common.CardTitle as AppCardTitle
import design.compose.common.AppIconRes
import design.compose.common.LabelText as SelectableInputField
import formfields.MandatoryFieldsHint as showHintFields
import app.form.validation.FormInputId
import forminput.FormTextInput as ValidationTextInput
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import ticketing.R

@Composable
fun NLEditSoldeNixScreen(
    paymentName: String,
    firstValidDate: Date,
    onPickDate: (Date, (Date) -> Unit) -> Unit = { _, _ -> },
    isDateValid: (Date) -> Boolean = { true },
    onDateSelected: (Date) -> Unit = {},
    onCancel: () -> Unit = {},
) {
    // Seeded only on first composition. A later change to `firstValidDate` does not reset a date
    // the user has already picked.
    val selectedDate = remember { mutableStateOf(firstValidDate) }
    // Re-validated whenever the selected date changes.
    val isSaveEnabled = remember(getSelectedDate(selectedDate)) {
        // Reading the value here subscribes this composable to the date. For example, if the
        // picker returns a date that `isDateValid` rejects, the key changes, a fresh state holding
        // false is created, the field shows an error and Validate is disabled.
        mutableStateOf(isDateValid(getSelectedDate(selectedDate)))
    }

    IdfmBackground(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
    ) {
        SoldeNixCard(
            paymentName = paymentName,
            onPickDate = onPickDate,
            selectedDate = selectedDate,
            isSaveEnabled = isSaveEnabled,
            onDateSelected = onDateSelected,
            onCancel = onCancel,
        )
    }
}

/**
 * The `BoxScope` receiver means this can only be called inside a box content lambda such as the
 * background's. It adds screen padding and a card, and forwards every argument unchanged.
 */
@Composable
private fun BoxScope.SoldeNixCard(
    paymentName: String,
    onPickDate: (Date, (Date) -> Unit) -> Unit,
    selectedDate: MutableState<Date>,
    isSaveEnabled: MutableState<Boolean>,
    onDateSelected: (Date) -> Unit,
    onCancel: () -> Unit,
) {
    AppCardDefault(
        modifier = Modifier.padding(SpacingTokens.spacingScreenPadding.resolveSpacing()),
    ) {
        SoldeNixForm(
            paymentName = paymentName,
            onPickDate = onPickDate,
            selectedDate = selectedDate,
            isSaveEnabled = isSaveEnabled,
            onDateSelected = onDateSelected,
            onCancel = onCancel,
        )
    }
}

/**
 * Lays out, top to bottom, the title, the mandatory-fields hint, the read-only payment name, the
 * date field and the two buttons, with medium spacing between them.
 */
@Composable
private fun SoldeNixForm(
    paymentName: String,
    onPickDate: (Date, (Date) -> Unit) -> Unit,
    selectedDate: MutableState<Date>,
    isSaveEnabled: MutableState<Boolean>,
    onDateSelected: (Date) -> Unit,
    onCancel: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd.resolveSpacing()),
        modifier = Modifier.padding(bottom = SpacingTokens.spacingMd.resolveSpacing()),
    ) {
        AppCardTitle(
            title = stringResource(R.string.edit_card_title),
        )
        showHintFields()
        // Display only: the field is disabled and not required, and `.*` accepts any text, so the
        // no-op change handler is never relied on.
        ValidationTextInput(
            label = stringResource(R.string.iban_label),
            value = paymentName,
            inputId = FormInputId.SEPA_LABEL,
            onValueChange = ::onTextChanged,
            regex = Regex(".*"),
            isPassword = false,
            enabled = false,
            required = false,
        )
        val label = stringResource(R.string.add_card_valid_from)
        val value = stringResource(R.string.add_card_valid_from_placeholder)
        val text = getSelectedDate(selectedDate).formatFullDate()

        // The field is not typed into. Tapping it hands the choice to the caller's picker.
        SelectableInputField(
            label = label,
            text = text,
            modifier = Modifier
                .padding(horizontal = SpacingTokens.spacingMd.resolveSpacing())
                .clickable {
                    // The current date is read at tap time. The lambda writes whatever date the
                    // picker returns, and if the picker never calls back, the date stays as it
                    // was.
                    onPickDate(getSelectedDate(selectedDate)) { date ->
                        setSelectedDate(selectedDate, date)
                    }
                },
            spacing = SpacingTokens.spacingSm.resolveSpacing(),
            isError = !getIsSaveEnabled(isSaveEnabled),
            placeholder = value,
            iconRes = AppIconRes.Calendar,
        )

        Column(
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing())
        ) {
            // Sends the current date without re-checking it and relies on `enabled` to block
            // invalid dates.
            PrimaryButton(
                text = stringResource(CommonR.string.validate),
                modifier = Modifier.padding(horizontal = SpacingTokens.spacingMd.resolveSpacing()),
                enabled = getIsSaveEnabled(isSaveEnabled),
                onClick = { onDateSelected(getSelectedDate(selectedDate)) },
            )
            SecondaryButton(
                text = stringResource(CommonR.string.cancel),
                modifier = Modifier.padding(horizontal = SpacingTokens.spacingMd.resolveSpacing()),
                onClick = onCancel
            )
        }
    }
}

/**
 * Ignores all input, because the only field using it is disabled.
 */
private fun onTextChanged(text: String) {}

/**
 * When read inside composition, this records a state read, so the screen recomposes on change.
 * Inside click lambdas it returns the latest value.
 */
private fun getSelectedDate(selectedDate: MutableState<Date>): Date = selectedDate.value
private fun setSelectedDate(
    selectedDate: MutableState<Date>,
    date: Date,
) {
    selectedDate.value = date
}

/**
 * This value is true only when `isDateValid` accepted the currently selected date.
 */
private fun getIsSaveEnabled(isSaveEnabled: MutableState<Boolean>): Boolean = isSaveEnabled.value
