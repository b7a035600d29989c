/*
 * Draws a scrollable support-request form for an invoice with no history, with an illustration,
 * header text, email, offer, date and message inputs and a submit button. The composable keeps no
 * form state: every value, error and the button's enabled flag come from formData, and every edit
 * is sent out through onFormEvent as an input id plus a string. Date selection is handed to the
 * caller through onDateChanged, whose callback turns the chosen Date into an ISO string and routes
 * it back as a SAV_DATE form event. The caller must recompose with updated formData for any edit
 * to show.
 */
package du0

import spacer.VerticalSpacer
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import designsystem.component.Divider as FormDivider
import app.form.validation.FormInputId as FormInputType
import forminput.FormTextInput as FormTextField
import app.sav.invoice.SavRequestInvoiceNoHistoryForm as SavRequestInvoiceNoHistoryFormData
import app.resources3.R
import app.util.formatIsoZulu
import java.util.Date
import app.util.formatFullDate
import design.compose.common.LabelText as DatePickerField
import design.compose.common.AppCard as FormCard
import design.compose.common.CardTitle as FormTitle
import app.ui.button.PrimaryButton
import design.compose.common.GradientBackground as ScreenBackground
import app.design.theme.SpacingTokens as Spacing
import app.design.theme.resolveSpacing as dimensionOf
import app.resources4.R as CommonR
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize

/**
 * isWarning only switches the main illustration. The default callbacks do nothing, so without real
 * handlers the screen still renders but typing, picking a date or pressing submit changes nothing.
 */
@Composable
fun SavRequestInvoiceNoHistoryScreen(
    isWarning: Boolean,
    formData: SavRequestInvoiceNoHistoryFormData,
    modifier: Modifier = Modifier,
    onFormEvent: (FormInputType, String) -> Unit = { _, _ -> },
    onDateChanged: (Date?, (Date) -> Unit) -> Unit = { _, _ -> },
    onInfoClick: () -> Unit = {}
) {
    // The controller can be null when no software keyboard is available, which is why each hide
    // call below uses a safe call and does nothing in that case.
    val keyboardController = LocalSoftwareKeyboardController.current

    // The caller's modifier is applied first. animateContentSize smooths height changes, such as
    // error text appearing under a field. navigationBarsPadding keeps the form above the system
    // navigation bar, and verticalScroll comes last so the whole padded form scrolls.
    ScreenBackground(
        modifier = modifier.animateContentSize().navigationBarsPadding().verticalScroll(rememberScrollState())
    ) {
        // The two paddings stack: screenPadding on every side, then bottomPadding added below, so
        // the bottom inset is their sum.
        FormCard(
            modifier = Modifier
                .padding(dimensionOf(Spacing.screenPadding))
                .padding(bottom = dimensionOf(Spacing.bottomPadding))
        ) {
            // spacedBy puts contentSpacing between each direct child of this column, so items
            // grouped in nested columns stay tight together.
            Column(
                modifier = Modifier.padding(bottom = dimensionOf(Spacing.contentSpacing)),
                verticalArrangement = Arrangement.spacedBy(dimensionOf(Spacing.contentSpacing))
            ) {
                FormTitle(title = stringResource(R.string.sav_request_title))

                // wrapContentSize makes the Box as large as the 120dp image, so the badge aligned
                // TopEnd sits on the image's corner. Both images pass a null contentDescription
                // and are treated as decorative.
                Box(modifier = Modifier.align(Alignment.CenterHorizontally).wrapContentSize()) {
                    Image(
                        painter = painterResource(
                            if (isWarning) R.drawable.ic_sav_invoice_warning else R.drawable.ic_sav_invoice
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(120.dp)
                    )
                    Image(
                        painter = painterResource(CommonR.drawable.ic_sav_badge),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.TopEnd)
                    )
                }

                // Grouping title and description in their own column keeps the outer spacedBy gap
                // from being placed between them.
                Column {
                    Text(
                        text = stringResource(R.string.sav_invoice_no_history_header_title),
                        style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.Medium),
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(horizontal = dimensionOf(Spacing.contentSpacing))
                    )
                    Text(
                        text = stringResource(R.string.sav_invoice_no_history_header_description),
                        style = MaterialTheme.typography.bodyLarge,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(horizontal = dimensionOf(Spacing.contentSpacing))
                    )
                }

                // This spacer adds to the arrangement's own gaps, so about three contentSpacing
                // units separate the header from the email field.
                VerticalSpacer(dimensionOf(Spacing.contentSpacing))

                // The email value and error are both read from formData.email. Each keystroke is
                // forwarded as an EMAIL event, and the displayed text changes only when the caller
                // supplies the new value.
                FormTextField(
                    label = stringResource(R.string.sav_invoice_no_history_email),
                    value = formData.email.value,
                    placeholder = stringResource(R.string.sav_invoice_no_history_email),
                    inputId = FormInputType.EMAIL,
                    error = formData.email.error,
                    onValueChange = { onFormEvent(FormInputType.EMAIL, it) },
                    singleLine = true,
                    required = true
                )

                Column {
                    Text(
                        text = stringResource(R.string.sav_invoice_no_history_offer_title),
                        style = MaterialTheme.typography.titleLarge,
                        modifier = Modifier.padding(horizontal = dimensionOf(Spacing.contentSpacing))
                    )
                    Text(
                        text = stringResource(R.string.sav_offer_description),
                        style = MaterialTheme.typography.bodyMedium,
                        modifier = Modifier.padding(horizontal = dimensionOf(Spacing.contentSpacing))
                    )
                }

                // Unlike the email field, this field has no placeholder. Its value and error come
                // from formData.offer.
                FormTextField(
                    label = stringResource(R.string.sav_invoice_no_history_offer),
                    value = formData.offer.value,
                    inputId = FormInputType.SAV_OFFER,
                    error = formData.offer.error,
                    onValueChange = { onFormEvent(FormInputType.SAV_OFFER, it) },
                    singleLine = true,
                    required = true
                )

                // With no date chosen the text is an empty string. Otherwise the date is shown
                // with formatFullDate, while the stored event value uses ISO format.
                DatePickerField(
                    label = stringResource(R.string.sav_invoice_no_history_date),
                    placeholder = stringResource(R.string.sav_invoice_no_history_date),
                    text = formData.date.value?.formatFullDate() ?: "",
                    spacing = dimensionOf(Spacing.screenPadding),
                    modifier = Modifier
                        .padding(horizontal = dimensionOf(Spacing.contentSpacing))
                        .clickable {
                            // Hiding the keyboard first stops an earlier-focused text field from
                            // covering the picker. The current date, possibly null, is passed so
                            // the picker can start from it.
                            keyboardController?.hide()
                            // The picked date is sent back as a form event
                            onDateChanged(formData.date.value) { selectedDate ->
                                onFormEvent(FormInputType.SAV_DATE, selectedDate.formatIsoZulu())
                            }
                        },
                )

                // This title is a direct child of the outer column, so it receives the normal
                // content spacing above and below.
                Text(
                    text = stringResource(R.string.sav_invoice_no_history_message_title),
                    style = MaterialTheme.typography.titleLarge,
                    modifier = Modifier.padding(horizontal = dimensionOf(Spacing.contentSpacing))
                )

                // The message field reads a plain value with no error and is not marked required.
                // The 500-character limit and counter are passed to the field component to enforce
                // and display.
                FormTextField(
                    label = stringResource(R.string.sav_message_label),
                    placeholder = stringResource(R.string.sav_message_placeholder),
                    value = formData.message,
                    inputId = FormInputType.SAV_MESSAGE,
                    onValueChange = { onFormEvent(FormInputType.SAV_MESSAGE, it) },
                    maxLength = 500,
                    showCounter = true
                )

                FormDivider()

                // Whether submitting is allowed is decided entirely by the caller through
                // btSendEnable. A click only hides the keyboard and then calls onInfoClick, and no
                // validation happens here.
                PrimaryButton(
                    text = stringResource(R.string.sav_invoice_no_history_submit),
                    enabled = formData.btSendEnable,
                    modifier = Modifier.padding(horizontal = dimensionOf(Spacing.contentSpacing)),
                    onClick = {
                        keyboardController?.hide()
                        onInfoClick.invoke()
                    }
                )
            }
        }
    }
}
