/*
 * Renders a scrollable report form inside a card: a title and description, station/line and
 * equipment number inputs, a tappable date-time field, an info row, a message box, a documents
 * section and a submit button. No field state is held here: every value is read from the
 * SavDysValReportForm passed in, and each edit is reported through onFieldChange with its
 * FormInputId, so the caller must pass back an updated form for changes to appear. The screen adds
 * background, keyboard padding and scrolling, the content adds card padding and reads the keyboard
 * controller, and the body lays out the fields. Choosing a date is handed to onDateChange, whose
 * callback sends the picked Date back through onFieldChange as an ISO Zulu string.
 */
package app.sav.dysvalreport

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.form.FormHintRequestFields
import app.form.validation.FormInputId
import app.form.validation.InputError
import forminput.FormTextInput as ValidationTextInput
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import app.sav.SavDysValReportForm
import app.util.formatIsoZulu
import app.util.formatWithPattern
import design.compose.common.AppCard
import design.compose.common.ClickableHtmlText
import design.compose.common.LabelText
import app.sav.components.SavDocuments
import com.calberio.design.idfm.compose.components.common.IdfmBackground
import app.ui.button.primaryButton
import java.util.Date

/**
 * All three callbacks default to no-ops, so any one left out makes its interaction do nothing.
 */
@Composable
internal fun SavDysValReportScreen(
    formData: SavDysValReportForm,
    modifier: Modifier = Modifier,
    onFieldChange: (FormInputId, String) -> Unit = { _, _ -> },
    onDateChange: (Date?, (Date) -> Unit) -> Unit = { _, _ -> },
    onAction: () -> Unit = {},
) {
    // Modifier order matters: imePadding comes before verticalScroll so the scroll viewport
    // shrinks above the soft keyboard instead of the keyboard covering content. animateContentSize
    // smooths height changes, such as an error line appearing.
    IdfmBackground(
        modifier =
            modifier
                .animateContentSize()
                .imePadding()
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
    ) {
        SavDysValReportContent(
            formData = formData,
            onFieldChange = onFieldChange,
            onDateChange = onDateChange,
            onAction = onAction,
        )
    }
}

@Composable
private fun SavDysValReportContent(
    formData: SavDysValReportForm,
    onFieldChange: (FormInputId, String) -> Unit,
    onDateChange: (Date?, (Date) -> Unit) -> Unit,
    onAction: () -> Unit,
) {
    // The controller can be null when none is available; it is passed down only so the date field
    // can hide the keyboard.
    val keyboardController = LocalSoftwareKeyboardController.current

    // Horizontal inset is spacingLg on both sides, while top and bottom differ (spacingMd above,
    // spacingXl below).
    AppCard(
        modifier =
            Modifier
                .padding(horizontal = SpacingTokens.spacingLg.resolveSpacing())
                .padding(
                    top = SpacingTokens.spacingMd.resolveSpacing(),
                    bottom = SpacingTokens.spacingXl.resolveSpacing(),
                ),
    ) {
        SavDysValReportBody(
            formData = formData,
            onFieldChange = onFieldChange,
            keyboardController = keyboardController,
            onDateChange = onDateChange,
            onAction = onAction,
        )
    }
}

@Composable
private fun SavDysValReportBody(
    formData: SavDysValReportForm,
    onFieldChange: (FormInputId, String) -> Unit,
    keyboardController: SoftwareKeyboardController?,
    onDateChange: (Date?, (Date) -> Unit) -> Unit,
    onAction: () -> Unit,
) {
    // The column has only vertical padding, so the text, label and button children each add their
    // own horizontal spacingLg inset. spacedBy puts a spacingLg gap between every pair of
    // children, dividers included.
    Column(
        modifier = Modifier.padding(vertical = SpacingTokens.spacingLg.resolveSpacing()),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLg.resolveSpacing()),
        horizontalAlignment = Alignment.Start,
    ) {
        // The heading semantics lets accessibility services jump to this title; mergeDescendants
        // is false, so it is not grouped with other nodes.
        Text(
            text = stringResource(ResourceIds2.dysValReportTitle),
            modifier =
                Modifier
                    .padding(horizontal = SpacingTokens.spacingLg.resolveSpacing())
                    .semantics(mergeDescendants = false) { heading() },
            style = MaterialTheme.typography.headlineSmall,
        )
        HorizontalDivider()
        Text(
            text = stringResource(ResourceIds2.dysValReportDescription),
            modifier = Modifier.padding(horizontal = SpacingTokens.spacingLg.resolveSpacing()),
            style = MaterialTheme.typography.bodyLarge,
        )

        FormHintRequestFields()

        ValidationTextInput(
            label = stringResource(ResourceIds2.stationLineLabel),
            value = formData.stationLine,
            inputId = FormInputId.SAV_STATION_LINE,
            onValueChange = { onFieldChange(FormInputId.SAV_STATION_LINE, it) },
            placeholder = stringResource(ResourceIds2.stationLinePlaceholder),
            helperText = stringResource(ResourceIds2.stationLineHelper),
            required = true,
        )

        // A null dateTime yields an empty string rather than null. The display pattern comes from
        // a string resource, so the format follows the resource, not a fixed pattern.
        val dateText =
            formData.dateTime?.let { it.formatWithPattern(stringResource(ResourceIds2.dateTimePattern)) }.orEmpty()
        LabelText(
            label = stringResource(ResourceIds2.dateTimeLabel),
            text = dateText,
            placeholder = stringResource(ResourceIds2.dateTimePlaceholder),
            contentDescription = stringResource(ResourceIds2.dateTimeDescription),
            spacing = SpacingTokens.spacingMd.resolveSpacing(),
            modifier =
                Modifier
                    .padding(horizontal = SpacingTokens.spacingLg.resolveSpacing())
                    .clickable {
                        // The keyboard is closed before the date picker opens
                        keyboardController?.hide()
                        // The current dateTime, possibly null, is passed as the picker's starting
                        // value. The callback always gets a non-null Date and stores it under
                        // SAV_DATE_TIME as an ISO Zulu string, so the shown text only changes once
                        // the caller supplies a form with the new dateTime.
                        onDateChange(formData.dateTime) { date ->
                            onFieldChange(FormInputId.SAV_DATE_TIME, date.formatIsoZulu())
                        }
                    },
        )

        // Required like the station field, but with no helper text.
        ValidationTextInput(
            label = stringResource(ResourceIds2.equipmentNumberLabel),
            value = formData.equipmentNumber,
            inputId = FormInputId.SAV_EQUIPMENT_NUMBER,
            onValueChange = { onFieldChange(FormInputId.SAV_EQUIPMENT_NUMBER, it) },
            placeholder = stringResource(ResourceIds2.equipmentNumberPlaceholder),
            required = true,
        )

        // The image has a null contentDescription, so accessibility services skip it and only the
        // HTML info text is announced.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(painter = painterResource(DrawableIds.drawableSlot56), contentDescription = null)
            ClickableHtmlText(
                text = stringResource(ResourceIds2.infoText),
                modifier = Modifier.padding(end = SpacingTokens.spacingLg.resolveSpacing()),
                style = MaterialTheme.typography.headlineSmall,
            )
        }

        HorizontalDivider()

        Text(
            text = stringResource(ResourceIds2.messageIntro),
            modifier = Modifier.padding(horizontal = SpacingTokens.spacingLg.resolveSpacing()),
            style = MaterialTheme.typography.bodyLarge,
        )

        // The EMPTY_FIELD error depends only on formData.showRequiredField, not on the message
        // itself: an empty message shows no error while that flag is false, and a filled one still
        // shows it while the flag is true. Input is capped at 500 characters with a visible
        // counter.
        ValidationTextInput(
            label = stringResource(ResourceIds2.messageLabel),
            value = formData.savMessage,
            inputId = FormInputId.SAV_MESSAGE,
            onValueChange = { onFieldChange(FormInputId.SAV_MESSAGE, it) },
            placeholder = stringResource(ResourceIds2.messagePlaceholder),
            singleLine = false,
            error = InputError.EMPTY_FIELD.takeIf { formData.showRequiredField },
            maxLength = 500,
            showCounter = true,
        )

        // SavDocuments takes no arguments, so whatever it holds is not part of formData or
        // onFieldChange.
        SavDocuments()

        // The click goes straight to onAction; nothing on this screen checks the fields before
        // calling it.
        primaryButton(
            text = stringResource(ResourceIds2.submitButtonLabel),
            modifier = Modifier.padding(horizontal = SpacingTokens.spacingLg.resolveSpacing()),
            onClick = onAction,
        )
    }
}
