/*
 * Shows full-width modal dialogs by wrapping ticketing popup composables in a Compose Dialog. The
 * two TicketingDialog overloads differ only in their body. One hands a message composable to
 * TicketingPopup. The other hands an optional info string and color to TicketingPopupWithDetails.
 * The TwoButtonsDialog overloads build a column with the primary button above the secondary
 * button, taking every text from string resources, and pass it in as the buttons slot. The first
 * routes through the message overload; the second resolves infoResId and routes through the
 * details overload.
 */
package app.dialog2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.ticketing.popup.TicketingPopup
import app.ticketing.popup.TicketingPopupWithDetails
import app.ui.button.primaryButton
import app.ui.button.secondaryButton
import androidx.compose.ui.graphics.Color

/**
 * Ticketing dialog
 * @param titleResId title resource ID
 * @param buttons buttons composable
 * @param message message composable
 * @param modifier modifier
 * @param iconResId icon resource ID
 * @param onDismiss called on dialog dismissal
 */
@Composable
fun TicketingDialog(
    @StringRes titleResId: Int,
    buttons: @Composable () -> Unit,
    message: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    @DrawableRes iconResId: Int? = null,
    onDismiss: () -> Unit,
) {
    // Turning off usePlatformDefaultWidth lets the popup set its own width instead of the platform
    // dialog width. Dismiss requests only call onDismiss; the dialog stays shown until the caller
    // stops composing it.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // The caller's modifier goes to the popup, not the Dialog window, so it sizes and
        // decorates the popup content.
        TicketingPopup(
            modifier = modifier,
            titleResId = titleResId,
            iconResId = iconResId,
            content = message,
            buttons = buttons,
        )
    }
}

/**
 * Overload picked when a call names info or infoColorPalette rather than message; both values are
 * forwarded as given, including null.
 */
@Composable
fun TicketingDialog(
    @StringRes titleResId: Int,
    buttons: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    @DrawableRes iconResId: Int? = null,
    info: String? = null,
    infoColorPalette: Color? = null,
    onDismiss: () -> Unit,
) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        TicketingPopupWithDetails(
            modifier = modifier,
            titleResId = titleResId,
            iconResId = iconResId,
            info = info,
            infoColorPalette = infoColorPalette,
            buttons = buttons,
        )
    }
}

/**
 * Two buttons dialog
 */
@Composable
fun TwoButtonsDialog(
    @StringRes titleResId: Int,
    message: @Composable () -> Unit,
    @StringRes primaryButtonTextResId: Int,
    onPrimaryClick: () -> Unit,
    @StringRes secondaryButtonTextResId: Int,
    onSecondaryClick: () -> Unit,
    modifier: Modifier = Modifier,
    @DrawableRes iconResId: Int? = null,
    secondaryButtonIsFlag: Boolean = false,
    onDismiss: () -> Unit = {},
) {
    // Passing message by name selects the message overload of TicketingDialog.
    TicketingDialog(
        titleResId = titleResId,
        modifier = modifier,
        iconResId = iconResId,
        onDismiss = onDismiss,
        buttons = {
            Column {
                // Puts a large gap between the message and the buttons; the gap between the two
                // buttons is smaller (spacingSm).
                Spacer(
                    modifier = Modifier.height(resolveSpacing(SpacingTokens.spacingXxl))
                )

                // Texts are looked up from resources during composition, so they follow
                // configuration changes such as locale.
                primaryButton(
                    text = stringResource(primaryButtonTextResId),
                    onClick = onPrimaryClick
                )

                Spacer(
                    modifier = Modifier.height(resolveSpacing(SpacingTokens.spacingSm))
                )

                // secondaryButtonIsFlag is forwarded unchanged as flag and defaults to false.
                secondaryButton(
                    text = stringResource(secondaryButtonTextResId),
                    flag = secondaryButtonIsFlag,
                    onClick = onSecondaryClick
                )
            }
        },
        message = message
    )
}

/**
 * Two buttons dialog with title and info text from string resources.
 */
@Composable
fun TwoButtonsDialog(
    @StringRes titleResId: Int,
    @StringRes infoResId: Int,
    @StringRes primaryButtonTextResId: Int,
    onPrimaryClick: () -> Unit,
    @StringRes secondaryButtonTextResId: Int,
    onSecondaryClick: () -> Unit,
    modifier: Modifier = Modifier,
    @DrawableRes iconResId: Int? = null,
    secondaryButtonIsFlag: Boolean = false,
    infoColorPalette: Color? = null,
    onDismiss: () -> Unit = {},
) {
    // Resolving infoResId here means info is always a non-null string for this overload.
    TicketingDialog(
        titleResId = titleResId,
        modifier = modifier,
        iconResId = iconResId,
        info = stringResource(infoResId),
        infoColorPalette = infoColorPalette,
        onDismiss = onDismiss,
        buttons = {
            Column {
                // This variant uses spacingLg both above the primary button and between the
                // buttons, unlike the Xxl/Sm pair in the message variant.
                Spacer(
                    modifier = Modifier.height(resolveSpacing(SpacingTokens.spacingLg))
                )

                primaryButton(
                    text = stringResource(primaryButtonTextResId),
                    onClick = onPrimaryClick
                )

                Spacer(
                    modifier = Modifier.height(resolveSpacing(SpacingTokens.spacingLg))
                )

                // The flag and click handler are forwarded unchanged, as in the message variant.
                secondaryButton(
                    text = stringResource(secondaryButtonTextResId),
                    flag = secondaryButtonIsFlag,
                    onClick = onSecondaryClick
                )
            }
        }
    )
}
