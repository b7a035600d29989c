/*
 * Builds the alert card shown when a ticketing payment fails. It maps the failure to title, body
 * and icon resources, and picks its buttons by whether a retry callback is given. ErrorIcon stacks
 * an error-tinted badge near the top end of a large untinted icon.
 */
package ticketing.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources3.ResourceIds2
import app.resources4.DrawableIds
import app.resources6.StringIds2
import app.ticketing.error.PaymentFailure
import app.ticketing.error.toTicketingError
import compose.card.AlertCardWithBody
import nfc.ticketing.errors.CardErrorMapper

@Composable
fun ErrorIcon(firstIcon: Int, secondIcon: Int = DrawableIds.errorBadge) {
    Box(contentAlignment = Alignment.TopStart) {
        // Color.Unspecified keeps the drawable's own colours; the badge below takes the theme's
        // error colour instead.
        Icon(
            painterResource(firstIcon), null,
            modifier = Modifier.size(120.dp), tint = Color.Unspecified
        )
        // Aligned TopEnd inside the 120dp box, then inset 21dp from the top and 25dp from the end,
        // so the 21dp badge overlaps the main icon's corner.
        Icon(
            painterResource(secondIcon), null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 21.dp, end = 25.dp)
                .size(21.dp), tint = MaterialTheme.colorScheme.error
        )
    }
}

@Composable
fun TicketingErrorCard(
    modifier: Modifier = Modifier,
    failure: PaymentFailure = PaymentFailure.default,
    onRetry: ((PaymentFailure) -> Unit)? = null,
    cancel: () -> Unit,
) {
    val context = LocalContext.current
    // Keyed on failure only, so the mapper is rebuilt when the failure changes but not when the
    // context does.
    val errorMapper = remember(failure) {
        CardErrorMapper(failure.toTicketingError(), context)
    }
    // With a retry callback the primary button retries with the current failure; invoke returns a
    // non-null Unit, so cancel runs only when onRetry is null.
    val onPrimaryButtonClick = remember(onRetry, failure, cancel) {
        { onRetry?.invoke(failure) ?: cancel() }
    }

    // With onRetry, the primary button is Retry and the secondary is Cancel, wired to cancel;
    // without it, the primary is Cancel and the secondary gets null text and no handler. The icon
    // slot stays empty when the mapper returns no icon resource.
    AlertCardWithBody(
        title = stringResource(errorMapper.getShortMessageRes()),
        text = stringResource(errorMapper.getLongMessageRes()),
        modifier = modifier,
        primaryText = stringResource(
            if (onRetry != null) StringIds2.retryLabel else ResourceIds2.cancelLabel
        ),
        secondaryText = if (onRetry != null) {
            stringResource(ResourceIds2.cancelLabel)
        } else {
            null
        },
        secondaryEnabled = true,
        onPrimaryClick = onPrimaryButtonClick,
        onSecondaryClick = if (onRetry != null) {
            cancel
        } else {
            null
        },
        icon = { errorMapper.getIconRes()?.let { ErrorIcon(it.toInt()) } }
    )
}
