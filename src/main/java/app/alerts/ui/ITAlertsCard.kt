/*
 * Renders the information-alert settings card: switches for push, out-of-range push and email,
 * then one row per subscribed line. All values are read from ITPrilaRelState and every change is
 * reported through callbacks, so the caller must update the state for the switches to move. This
 * card does not use ScrollState or the per-line callbacks itself but hands them on to each
 * LinePrilaRelRow.
 */
package app.alerts.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.ScrollState
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import dd.PreferenceLine
import dd.TitleCard
import app.preferences.state.ITPrilaRelState
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import androidx.compose.ui.res.stringResource

@Composable
@Suppress("LongParameterList")
fun ITAlertsCard(
    favoritesState: ITPrilaRelState,
    scrollState: ScrollState,
    onPushAlertingChanged: (Boolean) -> Unit,
    onPushOutOfRangeAlertingChanged: (Boolean) -> Unit,
    onEmailAlertingChanged: (Boolean) -> Unit,
    onLineAlertingToggle: (IFavoriteLine<*>, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onEditTimeSlotsClick: (IFavoriteLine<*>) -> Unit
) {
    val title = stringResource(R.string.it_alerts_title)

    TitleCard(
        title = title,
        modifier = modifier,
    ) {
        Text(
            stringResource(R.string.it_alerts_description),
            modifier = Modifier
                .padding(horizontal = SpacingTokens.spacingMd.resolveSpacing())
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            PreferenceLine(
                name = stringResource(R.string.push_notifications_title),
                checked = favoritesState.isPushActive,
                modifier = Modifier
                    .padding(bottom = SpacingTokens.spacingSm.resolveSpacing()),
                onCheckedChange = onPushAlertingChanged
            )

            // This switch's checked value is isPushOutOfRangeDisabled rather than an enabled flag,
            // so it shows on when that flag is true. Its extra start padding indents it under the
            // push switch.
            PreferenceLine(
                name = stringResource(
                    R.string.push_notifications_title_out_of_range
                ),
                checked = favoritesState.isPushOutOfRangeDisabled,
                modifier = Modifier
                    .padding(start = SpacingTokens.spacingMd.resolveSpacing(), bottom = SpacingTokens.spacingSm.resolveSpacing()),
                onCheckedChange = onPushOutOfRangeAlertingChanged
            )

            PreferenceLine(
                name = stringResource(R.string.email_alerts_title),
                checked = favoritesState.isEmailActive,
                modifier = Modifier
                    .padding(bottom = SpacingTokens.spacingSm.resolveSpacing()),
                onCheckedChange = onEmailAlertingChanged
            )

            val lines = favoritesState.lines

            // A null list renders no rows. Each subscribed line gets its own Divider above it, so
            // the first divider separates the email switch from the rows, and three lines draw
            // three dividers.
            lines?.forEach { subscribedLine ->
                Divider()
                // Every row receives the same scrollState and callbacks. Only line and
                // isSubscribed differ from row to row.
                LinePrilaRelRow(
                    line = subscribedLine.line,
                    alertingEnabled = subscribedLine.isSubscribed,
                    scrollState = scrollState,
                    onLineAlertingToggle = onLineAlertingToggle,
                    onEditTimeSlotsClick = onEditTimeSlotsClick
                )
            }
        }
    }
}
