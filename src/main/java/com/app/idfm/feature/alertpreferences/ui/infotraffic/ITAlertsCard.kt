/*
 * Shows one card of traffic-alert preferences: three account-wide switches (push, out-of-range
 * push, email) followed by one row per favorite line. Every checked value is read from the passed
 * ITPrilaRelState, and every change goes out through a callback without touching that state, so
 * the caller must update the state for a switch to visibly flip. The scroll state is not used here
 * and is only handed on to each line row.
 */
package com.app.idfm.feature.alertpreferences.ui.infotraffic

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.app.idfm.feature.alertpreferences.R
import com.app.idfm.feature.alertpreferences.ui.components.PreferenceLine
import com.app.idfm.feature.alertpreferences.ui.components.TitleCard
import com.app.idfm.feature.alertpreferences.ui.state.ITPrilaRelState
import com.calberio.design.compose.util.spacings
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine

/**
 * Stateless entry point: it holds no remembered values, so recomposing with new state is the only
 * way its switches change.
 */
@Composable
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
    // Content padding is zero, so each child sets its own horizontal spacing; only the description
    // adds medium horizontal padding here.
    TitleCard(
        stringResource(id = R.string.my_info_trafic_alert_title),
        modifier,
        contentPadding = 0.dp
    ) {
        Text(
            modifier = Modifier.padding(horizontal = MaterialTheme.spacings.medium, vertical = 0.dp),
            text = stringResource(id = R.string.my_info_trafic_alert_description)
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PreferenceLine(
                text = stringResource(id = R.string.notification_by_push),
                checked = favoritesState.isPushActive,
                onCheckedChanged = onPushAlertingChanged,
                modifier = Modifier.padding(bottom = MaterialTheme.spacings.small),
            )
            // The extra start padding indents this switch under the push switch. Its checked value
            // is isPushOutOfRangeDisabled, so checked means the out-of-range notifications are
            // off, the reverse sense of the other two switches.
            PreferenceLine(
                modifier = Modifier.padding(
                    start = MaterialTheme.spacings.medium,
                    bottom = MaterialTheme.spacings.small
                ),
                text = stringResource(id = R.string.turn_off_out_of_range_notifications),
                checked = favoritesState.isPushOutOfRangeDisabled,
                onCheckedChanged = onPushOutOfRangeAlertingChanged,
            )
            PreferenceLine(
                text = stringResource(id = R.string.notification_by_email),
                checked = favoritesState.isEmailActive,
                onCheckedChanged = onEmailAlertingChanged,
                modifier = Modifier.padding(bottom = MaterialTheme.spacings.small),
            )
            // A null or empty lines list draws no rows and no dividers. Otherwise a divider comes
            // before every row, so with two lines the card ends email switch, divider, row,
            // divider, row.
            favoritesState.lines?.forEach { linePrilaRelState ->
                Divider()
                // The row gets the line object itself rather than an index, so both callbacks
                // identify which favorite line the user acted on.
                LinePrilaRelRow(
                    line = linePrilaRelState.line,
                    alertingActive = linePrilaRelState.isSubscribed,
                    scrollState = scrollState,
                    onToggle = onLineAlertingToggle,
                    onEditTimeSlotsClick = onEditTimeSlotsClick
                )
            }
        }
    }
}
