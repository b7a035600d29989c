/*
 * Renders the elevator alert settings card: a description, one email switch and, below a divider,
 * an optional list of stop lines covered by elevator alerts, ending with an email legal notice.
 * The composable keeps no state of its own. It reads ElevatorPreferencesState and reports switch
 * changes only through onEmailAlertingChanged, so the caller must update the state for the card to
 * recompose. Each line row builds its colour from the line's colour string and remembers it per
 * string.
 */
package app.alerts.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.util.parseColorOrDefault
import dd.ModeLineWithText
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import dd.PreferenceLine
import dd.TitleCard
import app.preferences.state.ElevatorPreferencesState
import androidx.compose.ui.res.stringResource

/**
 * The caller's modifier goes only to the outer TitleCard. Inner elements start fresh Modifier
 * chains, so padding passed in never reaches the switch or the rows.
 */
@Composable
fun ElevatorAlertsCard(
    state: ElevatorPreferencesState,
    modifier: Modifier = Modifier,
    onEmailAlertingChanged: (Boolean) -> Unit
) {
    val title = stringResource(R.string.elevator_alerts_title)

    TitleCard(
        title = title,
        modifier = modifier
    ) {
        Text(
            stringResource(R.string.elevator_alerts_description),
            modifier = Modifier
                .padding(horizontal = SpacingTokens.spacingMd.resolveSpacing())
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // The checked value comes straight from state.isEmailActive and the change is
            // forwarded as is, so the switch moves only after the caller updates the state.
            PreferenceLine(
                name = stringResource(R.string.email_alerts_title),
                checked = state.isEmailActive,
                onCheckedChange = onEmailAlertingChanged
            )
            // spacedBy adds medium spacing between the divider, the optional summary block and the
            // legal notice. When the line list is absent, the notice sits one gap below the
            // divider.
            Column(
                modifier = Modifier.padding(top = SpacingTokens.spacingSm.resolveSpacing()),
                verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd.resolveSpacing())
            ) {
                Divider()
                // A null or empty list skips both the summary text and the line column. For
                // example, an empty list yields only the divider followed by the legal notice.
                state.alertStopPointLineList?.takeIf { it.isNotEmpty() }?.let { lines ->
                    Text(
                        text = stringResource(R.string.stop_elevator_alerts_summary),
                        modifier = Modifier.padding(horizontal = SpacingTokens.spacingMd.resolveSpacing()),
                        style = MaterialTheme.typography.body2
                    )
                    Column(
                        modifier = Modifier.padding(horizontal = SpacingTokens.spacingMd.resolveSpacing()),
                        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd.resolveSpacing())
                    ) {
                        lines.forEach { line ->
                            Row(
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Parsed once per colour string, falling back to black
                                val lineColor = remember(line.lineColor) {
                                    Color(line.lineColor.parseColorOrDefault(Color.Black.toArgb()))
                                }
                                // The line number is passed as lineSName and the line name as
                                // text, while lineName is always passed as null.
                                ModeLineWithText(
                                    lineMode = line.mode,
                                    lineColor = lineColor,
                                    lineSName = line.lineNumber,
                                    lineName = null,
                                    text = line.name
                                )
                            }
                        }
                    }
                }
                Text(
                    stringResource(R.string.legal_notice_email),
                    modifier = Modifier.padding(horizontal = SpacingTokens.spacingMd.resolveSpacing()),
                    style = MaterialTheme.typography.caption
                )
            }
        }
    }
}
