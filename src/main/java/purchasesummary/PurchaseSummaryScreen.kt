/*
 * Renders a purchase summary screen: a loading view, an error message, or an offer card above a
 * billing form, picked from the state passed in. The screen owns no purchase or form data. It
 * draws `viewState` and `formState`, and sends email edits, terms toggles and pay clicks back
 * through callbacks. The only state it keeps is local: focus requesters and a one-shot flag. A pay
 * click sets that flag, and an effect then moves focus to the first field showing an error.
 * `detailText` builds the short validity or quantity line shown under the product name.
 */
package purchasesummary

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import core.R as CoreR
import design.compose.common.AppCard as CardItem
import design.compose.common.ClickableHtmlText
import designsystem.R as DesignSystemR
import app.ui.button.PrimaryButton
import message.compose.MessageView
import designsystem.colors.R as ColorsR
import app.form.FormHintRequestFields as FormHintFields
import android.util.Patterns
import com.`is`.android.billetique.nfc.ticketing.inputvalidation.component.ValidationTextInput
import design.compose.common.GradientBackground as AppBackground
import app.ui.loading.LoadingStateView
import app.design.theme.SpacingTokens
import app.design.theme.toDp
import androidx.compose.foundation.layout.navigationBarsPadding
import purchasesummary2.PurchaseFormState
import purchasesummary2.PurchaseSummaryState
import ticketing.R
import date.getIconResId
import ticket.items.DayTicketInfo
import ticket.items.IntervalTicketInfo
import ticket.items.PasseContractQuantityItem
import ticket.items.TicketInfo
import app.util.capitalizeFirst
import app.util.formatShortDate
import app.util.isToday
import app.util.isTomorrow

/**
 * Stateless entry point: the three callbacks default to empty lambdas, so a caller that omits one
 * gets a control that does nothing when used.
 */
@Composable
fun PurchaseSummaryScreen(
    viewState: PurchaseSummaryState,
    formState: PurchaseFormState,
    modifier: Modifier = Modifier,
    onEmailChange: (String) -> Unit = {},
    onTermsCheckedChange: (Boolean) -> Unit = {},
    onPayClick: () -> Unit = {},
) {
    AppBackground(modifier = modifier) {
        // The branches read the `state` that Crossfade passes in, not `viewState`, so the outgoing
        // content keeps drawing its own state while the fade runs.
        Crossfade(targetState = viewState) { state ->
            when (state) {
                PurchaseSummaryState.Loading -> LoadingStateView()
                PurchaseSummaryState.Error -> MessageView(
                    body = stringResource(CoreR.string.error_generic),
                    modifier = Modifier.padding(SpacingTokens.large.toDp()),
                    icon = R.drawable.img_error,
                )
                is PurchaseSummaryState.Data -> Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .navigationBarsPadding()
                        .verticalScroll(rememberScrollState())
                        .padding(SpacingTokens.large.toDp()),
                    verticalArrangement = Arrangement.spacedBy(SpacingTokens.medium.toDp()),
                ) {
                    // Both cards sit in one vertically scrolling column, so the pay button can
                    // still be reached when the content is taller than the screen.
                    OfferSummaryCard(state)
                    BillingCard(
                        state,
                        formState,
                        onEmailChange = onEmailChange,
                        onTermsCheckedChange = onTermsCheckedChange,
                        onPayClick = onPayClick,
                    )
                }
            }
        }
    }
}

/**
 * Shows one summary row: the tariff icon, the product name with its detail line, and a price
 * badge.
 */
@Composable
fun OfferSummaryCard(
    state: PurchaseSummaryState.Data,
    modifier: Modifier = Modifier,
) {
    CardItem(modifier = modifier.fillMaxWidth()) {
        // Merging descendants lets a screen reader announce the name, detail and price as a single
        // item, and the icon adds nothing because its description is null.
        Row(
            modifier = Modifier
                .semantics(mergeDescendants = true) {}
                .padding(top = SpacingTokens.medium.toDp(), bottom = SpacingTokens.medium.toDp())
                .padding(horizontal = SpacingTokens.medium.toDp()),
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.small.toDp()),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // `getIconResId` is only called for a non-null tariff; a null tariff falls back to the
            // generic ticket drawable.
            Icon(
                painter = painterResource(
                    state.contractItem.contractTariff?.getIconResId() ?: DesignSystemR.drawable.ic_ticket
                ),
                contentDescription = null,
                modifier = Modifier.size(40.dp),
                tint = MaterialTheme.colors.onSurface,
            )
            // Weight 1 gives the text column all the width left over, so the price badge keeps its
            // natural size at the row's end.
            Column(modifier = Modifier.weight(1f)) {
                // Some product codes have a dedicated display name
                val name = when (state.contractItem.contractTariff) {
                    // The tariff is compared with plain numbers, and a null tariff goes to the
                    // else branch. For example, tariff 21 uses its dedicated string, while tariff
                    // 7 with a null `titleName` shows the default product name.
                    21 -> stringResource(R.string.product_name_code_21)
                    16405 -> stringResource(R.string.product_name_code_16405)
                    else -> state.contractItem.titleName ?: stringResource(R.string.purchase_summary_default_product)
                }
                Text(
                    text = name,
                    style = MaterialTheme.typography.h6.copy(fontSize = 16.sp),
                )
                // `detailText` can return an empty string, and this Text is still placed but shows
                // nothing.
                Text(
                    text = state.contractItem.detailText(),
                    style = MaterialTheme.typography.body1.copy(fontSize = 14.sp),
                )
            }
            Box(
                modifier = Modifier.background(
                    colorResource(R.color.price_background),
                    MaterialTheme.shapes.small,
                ),
                contentAlignment = Alignment.Center,
            ) {
                // `state.price` is shown exactly as received; no formatting happens here.
                Text(
                    text = state.price,
                    modifier = Modifier.padding(
                        horizontal = SpacingTokens.small.toDp(),
                        vertical = SpacingTokens.extraSmall.toDp(),
                    ),
                    color = colorResource(R.color.price_text),
                    style = MaterialTheme.typography.h5.copy(fontSize = 16.sp),
                )
            }
        }
    }
}

/**
 * Holds the email field, the terms checkbox and the pay button, plus the local focus handling used
 * after a pay attempt.
 */
@Composable
fun BillingCard(
    state: PurchaseSummaryState.Data,
    formState: PurchaseFormState,
    modifier: Modifier = Modifier,
    onEmailChange: (String) -> Unit = {},
    onTermsCheckedChange: (Boolean) -> Unit = {},
    onPayClick: () -> Unit = {},
) {
    val emailFocusRequester = remember { FocusRequester() }
    val termsFocusRequester = remember { FocusRequester() }
    // A one-shot trigger: the pay click sets it to true, and the effect below reads it and sets it
    // back to false.
    var focusOnError by remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current

    // After a payment attempt, moves the focus to the first field in error
    LaunchedEffect(focusOnError) {
        focusManager.clearFocus()
        if (focusOnError) {
            // The email error takes priority, so when both fields are in error only the email
            // field gets focus.
            if (formState.mailErrorResId != null) {
                emailFocusRequester.requestFocus()
            } else if (formState.showCgvuRequired) {
                termsFocusRequester.requestFocus()
            }
            // Resetting the key lets the next click change it from false to true again. Without
            // the reset, a second click would set true to true, the key would not change, and the
            // effect would not restart.
            focusOnError = false
        }
    }

    CardItem(modifier = modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(vertical = SpacingTokens.medium.toDp()),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.small.toDp()),
        ) {
            Text(
                text = stringResource(R.string.purchase_summary_billing_title),
                modifier = Modifier
                    .semantics { heading() }
                    .padding(horizontal = SpacingTokens.medium.toDp()),
                color = colorResource(ColorsR.color.text_title),
                style = MaterialTheme.typography.h5.copy(fontSize = 16.sp),
            )
            FormHintFields()

            val emailLabel = stringResource(R.string.purchase_summary_email_label)
            val emailPlaceholder = stringResource(R.string.purchase_summary_email_placeholder)
            val emailDescription = stringResource(R.string.purchase_summary_email_description)
            // The field shows `formState.mail` and reports edits through `onEmailChange`, so its
            // text only changes once the caller updates `formState`. The focus requester is what
            // lets the effect focus this field.
            ValidationTextInput(
                label = emailLabel,
                value = formState.mail,
                regex = Patterns.EMAIL_ADDRESS.toRegex(),
                onValueChange = onEmailChange,
                modifier = Modifier
                    .focusRequester(emailFocusRequester)
                    .focusable(),
                hint = emailPlaceholder,
                isMandatory = true,
            )
            // The error line appears only while `mailErrorResId` is non-null, and the resource id
            // is resolved here.
            formState.mailErrorResId?.let {
                Text(
                    text = stringResource(it),
                    modifier = Modifier.padding(horizontal = SpacingTokens.medium.toDp()),
                    color = MaterialTheme.colors.error,
                    style = MaterialTheme.typography.body2,
                )
            }
            Text(
                text = emailDescription,
                modifier = Modifier.padding(horizontal = SpacingTokens.medium.toDp()),
                style = MaterialTheme.typography.caption,
            )

            val termsErrorText = stringResource(R.string.purchase_summary_terms_error)
            // This column is the target for the terms focus request. While `showCgvuRequired` is
            // set, its description becomes the error text, so a screen reader announces the error
            // when focus lands on it.
            Column(
                modifier = Modifier
                    .focusRequester(termsFocusRequester)
                    .focusable()
                    .semantics { if (formState.showCgvuRequired) contentDescription = termsErrorText },
            ) {
                // Joins the generic checkbox label and the terms label with a comma into one
                // description for the merged row.
                val termsDescription = stringResource(DesignSystemR.string.accessibility_checkbox) + "," +
                    stringResource(R.string.purchase_summary_terms_accessibility)
                // The whole row is the toggle target. `onValueChange` ignores the value it
                // receives and sends the negation of `cgvuAccepted`, which is the same value that
                // `toggleable` would pass.
                Row(
                    modifier = Modifier
                        .semantics(mergeDescendants = true) { contentDescription = termsDescription }
                        .toggleable(
                            value = formState.cgvuAccepted,
                            role = Role.Checkbox,
                            onValueChange = { onTermsCheckedChange(!formState.cgvuAccepted) },
                        )
                        .padding(horizontal = SpacingTokens.medium.toDp())
                        .padding(top = SpacingTokens.small.toDp()),
                ) {
                    // `onCheckedChange` is null, so the checkbox only displays the state, and taps
                    // reach the row's toggle instead.
                    Checkbox(
                        checked = formState.cgvuAccepted,
                        onCheckedChange = null,
                        colors = CheckboxDefaults.colors(
                            uncheckedColor = if (formState.showCgvuRequired) {
                                MaterialTheme.colors.error
                            } else {
                                MaterialTheme.colors.primary
                            },
                        ),
                    )
                    Spacer(modifier = Modifier.width(SpacingTokens.small.toDp()))
                    // The terms template gets the default seller name as its format argument.
                    ClickableHtmlText(
                        text = stringResource(
                            R.string.purchase_summary_terms_text,
                            stringResource(R.string.purchase_summary_default_seller),
                        ),
                        style = MaterialTheme.typography.body1,
                        contentDescription = stringResource(R.string.purchase_summary_terms_link_description),
                    )
                }
                // The error message is also shown visibly below the row and can be focused on its
                // own.
                if (formState.showCgvuRequired) {
                    Text(
                        text = stringResource(R.string.purchase_summary_terms_error),
                        modifier = Modifier
                            .padding(horizontal = SpacingTokens.medium.toDp())
                            .focusable(),
                        color = MaterialTheme.colors.error,
                        style = MaterialTheme.typography.body2,
                    )
                }
            }

            // The keyboard controller may be null, which is why the click handler uses a safe call
            // on it.
            val keyboardController = LocalSoftwareKeyboardController.current
            // A null `titleName` becomes an empty string, so the spoken description still contains
            // the price when the product has no name.
            val payDescription = stringResource(
                R.string.purchase_summary_pay_accessibility,
                state.contractItem.titleName ?: "",
                state.price,
            )
            val payText = stringResource(R.string.purchase_summary_pay)
            // `clearAndSetSemantics` replaces the button's own semantics, so a screen reader hears
            // `payDescription` with the Button role instead of `payText`. On click, the keyboard
            // is hidden, `onPayClick` runs, and then the focus trigger is set.
            PrimaryButton(
                text = payText,
                modifier = Modifier
                    .padding(top = SpacingTokens.small.toDp())
                    .padding(horizontal = SpacingTokens.medium.toDp())
                    .clearAndSetSemantics {
                        role = Role.Button
                        contentDescription = payDescription
                    },
                onClick = {
                    keyboardController?.hide()
                    onPayClick()
                    focusOnError = true
                },
            )
        }
    }
}

/**
 * The first matching branch wins. A day ticket shows "today", "tomorrow" or its formatted date. An
 * interval ticket is used only when both dates are present, and a quantity item only when its
 * quantity is present. Any other case falls through to `duration`, and then to an empty string.
 * For example, an interval ticket with a null end date ends up in the duration branch.
 */
@Composable
fun TicketInfo.detailText(): String = when {
    this is DayTicketInfo -> when {
        date.isToday() -> stringResource(CoreR.string.today)
        date.isTomorrow() -> stringResource(CoreR.string.tomorrow)
        else -> stringResource(R.string.product_detail_valid_on, date.formatShortDate())
    }
    // `capitalizeFirst` is applied only to the interval text, not to the other branches.
    this is IntervalTicketInfo && startDate != null && endDate != null ->
        stringResource(R.string.product_detail_valid_from_to, startDate.formatShortDate(), endDate.formatShortDate()).capitalizeFirst()
    this is PasseContractQuantityItem && quantity != null ->
        stringResource(R.string.product_detail_quantity, quantity)
    duration != null -> stringResource(R.string.product_detail_duration, duration!!)
    else -> ""
}
