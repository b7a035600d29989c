/*
 * Renders the error outcome of a support-attach eligibility check, picking a card or a popup by
 * the AccountNlResult case. SendErrorScreen passes the caller's callbacks through as button
 * handlers, and each of the three cards here nests its content in ErrorTitleColumn for a shared
 * warning header and vertical spacing. The cards hold no state of their own: they read string
 * resources, turn HTML-formatted ones into annotated text and call back on clicks.
 */
package unnamed

import android.text.Html
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import nl.ralnodor.supportattach.EligibilityEvent.AccountNlResult
import app.resources3.R
import app.textstyles.toAnnotatedString
import app.ui.button.primaryButton
import app.ui.button.secondaryButton
import app.util.formatShortDate
import design.compose.common.AppCard
import design.compose.common.AppIconRes
import java.util.Date

/**
 * Each callback is used by only some cases: swapAccount only for AccountNlFailed, retry only for
 * AccountNlPending, and backToAltetro for all cases except AccountNlFailed.
 */
@Composable
fun SendErrorScreen(state: AccountNlResult,
    retry: () -> Unit,
    backToAltetro: () -> Unit,
    swapAccount: () -> Unit,
    resetSupport: () -> Unit) {
    when (state) {
        // For the Unknown case, the primary button returns home and the secondary one resets
        // support.
        AccountNlResult.AccountNlUnknown -> CohabitationErrorCard(backToAltetro, onSecondaryAction = resetSupport)
        is AccountNlResult.AccountNlAlreadyAttached -> AccountNlAlreadyAttachedCard(state.contractActivationDate, onBack = backToAltetro)
        // Here the primary action swaps the account; in the Unknown card it goes back to Altetro
        // instead.
        AccountNlResult.AccountNlFailed -> PhoneAlreadyAttachedOtherSupportCard(swapAccount, onSecondaryAction = resetSupport)
        AccountNlResult.AccountNlPending -> ErrorPopup(retry, backToAltetro)
    }
}

/**
 * The modifier parameter sits between the two callbacks, so callers must pass onSecondaryAction by
 * name, as SendErrorScreen does.
 */
@Composable
internal fun PhoneAlreadyAttachedOtherSupportCard(
    onPrimaryAction: () -> Unit,
    modifier: Modifier = Modifier,
    onSecondaryAction: () -> Unit,
) {
    AppCard(modifier = modifier) {
        ErrorTitleColumn {
            // The resource is parsed as HTML in compact mode and then converted to an
            // AnnotatedString, so its markup shows as styled text in Compose. fromHtml runs again
            // on every recomposition.
            Text(
                HtmlCompat.fromHtml(stringResource(R.string.error_phone_already_attached_other_support),
                    Html.FROM_HTML_MODE_COMPACT).toAnnotatedString(),
                style = MaterialTheme.typography.body1,
            )
            primaryButton(
                text = stringResource(R.string.support_attach_contract_big_button_change_mobile_number),
                onClick = onPrimaryAction,
            )
            // The "or" text sits between the two buttons. Its gaps come from the spacedBy
            // arrangement in ErrorTitleColumn.
            Text(
                text = stringResource(R.string.error_or),
                style = MaterialTheme.typography.body1,
            )
            secondaryButton(
                text = stringResource(R.string.support_altetro_contact_anyway),
                onClick = onSecondaryAction,
            )
        }
    }
}

/**
 * This card has the same layout as PhoneAlreadyAttachedOtherSupportCard. Only the message and the
 * primary button label differ.
 */
@Composable
internal fun CohabitationErrorCard(
    onPrimaryAction: () -> Unit,
    modifier: Modifier = Modifier,
    onSecondaryAction: () -> Unit,
) {
    AppCard(modifier = modifier) {
        ErrorTitleColumn {
            Text(
                HtmlCompat.fromHtml(stringResource(R.string.support_cohabitation_nl_already_attached),
                    Html.FROM_HTML_MODE_COMPACT).toAnnotatedString(),
                style = MaterialTheme.typography.body1,
            )
            primaryButton(
                text = stringResource(R.string.support_altetro_back_to_home),
                onClick = onPrimaryAction,
            )
            Text(
                text = stringResource(R.string.error_or),
                style = MaterialTheme.typography.body1,
            )
            secondaryButton(
                text = stringResource(R.string.support_altetro_contact_anyway),
                onClick = onSecondaryAction,
            )
        }
    }
}

/**
 * When date is null, only the title and the back button are drawn. The whole activation block,
 * dividers included, is skipped.
 */
@Composable
internal fun AccountNlAlreadyAttachedCard(
    date: Date?,
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
) {
    AppCard(modifier = modifier) {
        ErrorTitleColumn {
            Text(text = stringResource(R.string.support_account_nl_already_attached_title),
                style = MaterialTheme.typography.body1)
            if (date != null) {
                // The short-formatted date is later passed as the format argument of the
                // activation message.
                val formattedDate = date.formatShortDate()
                Column(
                    verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The two dividers frame the activation block above and below. Its children
                    // are spaced by spacingSm.
                    Divider()
                    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                        // The size is applied before the padding, so the icon keeps a fixed 60dp
                        // footprint. The image itself is drawn 60dp minus twice spacingSm wide.
                        // Color.Unspecified keeps the drawable's own colours.
                        Icon(
                            painter = painterResource(id = AppIconRes.accountCard),
                            contentDescription = null,
                            tint = Color.Unspecified,
                            modifier = Modifier
                                .size(60.dp)
                                .padding(horizontal = resolveSpacing(SpacingTokens.spacingSm))
                        )
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            Text(text = stringResource(id = R.string.support_account_nl_already_activated_title),
                                style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold))
                            // The date is substituted into the string before HTML parsing. Markup
                            // in the template therefore wraps the date too.
                            val textHtml = HtmlCompat.fromHtml(stringResource(R.string.support_account_nl_already_activated_message, formattedDate),
                                Html.FROM_HTML_MODE_COMPACT)
                            Text(text = textHtml.toAnnotatedString(),
                                modifier = Modifier.padding(top = resolveSpacing(SpacingTokens.spacingSm)),
                                style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold))
                        }
                    }
                    Divider()
                }
            }
            // This card has no primary button. Going back is its only action, shown in secondary
            // style.
            secondaryButton(text = stringResource(R.string.support_altetro_back_to_home), onClick = onBack)
        }
    }
}

// Warning header row followed by a padded column holding the card's content.
@Composable
private fun ErrorTitleColumn(
    modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Color.Unspecified draws the warning icon in its own colours, without a theme tint.
            Icon(
                painter = painterResource(R.drawable.ic_warning_triangle),
                contentDescription = null,
                tint = Color.Unspecified,
            )
            // The offset nudges the caption 2dp down to line it up with the icon. It does not
            // change the Row's measured height.
            Text(
                stringResource(R.string.error_title),
                style = MaterialTheme.typography.caption,
                modifier = Modifier.offset(y = 2.dp),
            )
        }
        // Large padding is used on three sides with extra-large at the bottom. The content
        // children are spaced extra-large apart.
        Column(
            modifier = Modifier
                .padding(
                    start = resolveSpacing(SpacingTokens.spacingLg),
                    top = resolveSpacing(SpacingTokens.spacingLg),
                    end = resolveSpacing(SpacingTokens.spacingLg),
                    bottom = resolveSpacing(SpacingTokens.spacingXxl),
                ),
            verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingXxl)),
        ) {
            content()
        }
    }
}
