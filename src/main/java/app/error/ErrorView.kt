package app.error

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources.R
import compose.card.AlertCard

/**
 * The generic error card of a screen whose content could not load: [buttonLabel] runs
 * [onButtonClick], the close button [onDismiss].
 */
@Composable
fun ErrorView(
    onDismiss: () -> Unit,
    @StringRes buttonLabel: Int,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    AlertCard(
        iconRes = R.drawable.ic_red_cross_circle,
        title = stringResource(R.string.ticketing_generic_error_title),
        description = stringResource(R.string.ticketing_generic_error_description),
        modifier = modifier,
        primaryButtonText = stringResource(buttonLabel),
        onPrimaryClick = onButtonClick,
        secondaryButtonText = stringResource(R.string.common_close),
        secondaryButtonEnabled = true,
        onSecondaryClick = onDismiss,
    )
}
