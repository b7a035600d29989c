/*
 * Renders the skip confirmation as an alert card inside a dialog, with a migrate primary button
 * and a later secondary button. It passes each of the three callbacks through unchanged, so the
 * caller decides what each action does.
 */
package nfc.migration.onboarding

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.resources3.ResourceIds2
import app.resources4.Drawables
import compose.card.AlertCard as alertCard
import app.design.theme.ContentColors
import app.design.theme.SpacingTokens
import app.design.theme.resolveColor
import app.design.theme.resolveSpacing as resolveDp

/**
 * The caller controls visibility: the dialog is shown whenever this is composed. Only
 * usePlatformDefaultWidth is changed, so back presses and outside taps still reach
 * onDismissRequest.
 */
@Composable
fun MigrationAbandonDialog(
    onMigrateClick: () -> Unit,
    onLaterClick: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier
) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // The caller's modifier goes on the card, not on the dialog window, with medium padding
        // added after it.
        val contentModifier = modifier.padding(resolveDp(SpacingTokens.medium))
        val tint = resolveColor(ContentColors.contentPrimary)
        val title = stringResource(id = ResourceIds2.abandonDialogTitle)
        val description = stringResource(id = ResourceIds2.abandonDialogDescription)
        // This is the same string the onboarding's last-page button uses, so both migrate actions
        // read alike.
        val migrateLabel = stringResource(id = ResourceIds2.migrateLabel)
        val laterLabel = stringResource(id = ResourceIds2.abandonDialogLaterLabel)
        alertCard(
            iconRes = Drawables.migrationAbandonImage,
            title = title,
            description = description,
            modifier = contentModifier,
            iconTint = tint,
            primaryButtonText = migrateLabel,
            secondaryButtonText = laterLabel,
            secondaryButtonEnabled = true,
            onPrimaryClick = onMigrateClick,
            onSecondaryClick = onLaterClick
        )
    }
}
