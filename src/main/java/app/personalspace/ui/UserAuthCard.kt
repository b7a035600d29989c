/*
 * Shows the user's email and a masked password, then buttons that pass URLs from the account
 * settings to callbacks supplied by the caller. The email button needs non-null settings and sends
 * the account URL. The password button also needs a non-null password URL.
 */
package app.personalspace.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.ui.button.PrimaryButton
import auth.config.AccountSettings
import design.compose.common.LabelText
import resources.StringResources

/**
 * Both callbacks only receive a URL, so what happens with it is up to the caller.
 */
@Composable
fun UserAuthCard(
    email: String,
    accountSettings: AccountSettings?,
    changeEmail: (String) -> Unit,
    changePassword: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so this padding is applied inside any modifiers the
    // caller passes.
    Column(
        modifier = modifier
            .padding(
                top = resolveSpacing(SpacingTokens.small),
                bottom = resolveSpacing(SpacingTokens.medium),
            )
            .padding(horizontal = resolveSpacing(SpacingTokens.medium)),
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.medium)),
    ) {
        LabelText(
            label = stringResource(StringResources.emailLabel),
            text = email,
        )
        // The password itself is never shown, only a fixed mask
        LabelText(
            label = stringResource(StringResources.passwordLabel),
            text = "**********",
            valueDescription = stringResource(StringResources.passwordSupportingText),
        )
        // With null settings the whole button column is left out, and only the two labels show.
        accountSettings?.let { settings ->
            Column(
                modifier = Modifier.padding(vertical = resolveSpacing(SpacingTokens.small)),
                verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.small)),
            ) {
                // Keying remember on the callback and settings keeps the same onClick lambda
                // across recompositions until one of them changes.
                PrimaryButton(
                    text = stringResource(StringResources.changeEmailButton),
                    onClick = remember(changeEmail, settings) { { changeEmail(settings.accountUrl) } },
                )
                // A null password URL hides only this button, and the email button still shows.
                settings.passwordUrl?.let { url ->
                    PrimaryButton(
                        text = stringResource(StringResources.changePasswordButton),
                        onClick = remember(changePassword, url) { { changePassword(url) } },
                    )
                }
            }
        }
    }
}
