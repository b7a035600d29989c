/*
 * Renders the alert-preferences screen as a stateless Compose UI: a toolbar header and a scrolling
 * column of cards, stacked in one Box, for ticket alerts, last-validation alerts, traffic-info
 * alerts and, behind a resource flag, elevator alerts. All state arrives as parameters and every
 * toggle is reported upward through the supplied callbacks, so the caller must store the change
 * and recompose with new state for a switch to stay flipped. The two private cards below map each
 * switch to one TicketingNotificationCategory and share the single onValueChanged callback.
 */
package com.app.idfm.feature.alertpreferences.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.app.idfm.feature.alertpreferences.R
import com.app.idfm.feature.alertpreferences.ui.components.PreferenceLine
import com.app.idfm.feature.alertpreferences.ui.components.TitleCard
import com.app.idfm.feature.alertpreferences.ui.infotraffic.ElevatorAlertsCard
import com.app.idfm.feature.alertpreferences.ui.infotraffic.ITAlertsCard
import com.app.idfm.feature.alertpreferences.ui.state.ElevatorPreferencesState
import com.app.idfm.feature.alertpreferences.ui.state.ITPrilaRelState
import com.app.idfm.feature.alertpreferences.ui.state.TicketingPreferencesState
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.common.SavToolbarHeader
import com.calberio.feature.interop.ugapeticketing.TicketingNotificationCategory
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import com.`is`.android.sharedextensions.hasFeatureFlag

@Composable
fun PrilaRelScreen(
    state: TicketingPreferencesState,
    favoritesState: ITPrilaRelState,
    elevatorPreferencesState: ElevatorPreferencesState,
    onValueChanged: (TicketingNotificationCategory, Boolean) -> Unit,
    onPushAlertingChanged: (Boolean) -> Unit,
    onItEmailAlertChanged: (Boolean) -> Unit,
    onElevatorEmailAlertChanged: (Boolean) -> Unit,
    onPushOutOfRangeAlertingChanged: (Boolean) -> Unit,
    onLineAlertingToggle: (IFavoriteLine<*>, Boolean) -> Unit,
    onEditTimeSlotsClick: (IFavoriteLine<*>) -> Unit,
) {

    // Box places both children at its top-start corner. The column is declared after the header,
    // so it is drawn over it rather than laid out below it.
    Box(modifier = Modifier.fillMaxSize()) {

        SavToolbarHeader(modifier = Modifier.fillMaxWidth())

        // The same scroll state drives the column and is handed to ITAlertsCard, so that card
        // works with the outer column's scroll position rather than one of its own.
        val scrollState = rememberScrollState()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(horizontal = MaterialTheme.spacings.small),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.medium),
            horizontalAlignment = Alignment.Start
        ) {

            // The ticketing callback is shared by both ticketing cards. The validations card only
            // needs one flag, so it gets the boolean instead of the whole state.
            MyTitlesCard(state, onValueChanged)
            MyValidationsCard(state.isShowLastValidationActive, onValueChanged)
            ITAlertsCard(
                favoritesState = favoritesState,
                scrollState = scrollState,
                onPushAlertingChanged = onPushAlertingChanged,
                onPushOutOfRangeAlertingChanged = onPushOutOfRangeAlertingChanged,
                onEmailAlertingChanged = onItEmailAlertChanged,
                onLineAlertingToggle = onLineAlertingToggle,
                onEditTimeSlotsClick = onEditTimeSlotsClick
            )
            // The elevator card is composed only when the boolean resource flag check passes. When
            // it is off, onElevatorEmailAlertChanged is never invoked and elevatorPreferencesState
            // goes unused.
            if (LocalContext.current.hasFeatureFlag(R.bool.alert_notif_elevator_enabled)) {
                ElevatorAlertsCard(
                    state = elevatorPreferencesState,
                    onElevatorEmailAlertChanged = onElevatorEmailAlertChanged
                )
            }
            // This adds bottom room after the last card on top of the arrangement's own gap. With
            // spacedBy(medium) plus this medium-high spacer, the last card ends two medium
            // spacings above the column's end.
            Spacer(modifier = Modifier.height(MaterialTheme.spacings.medium))
        }
    }
}

@Composable
private fun MyTitlesCard(
    ticketingState: TicketingPreferencesState,
    onValueChanged: (TicketingNotificationCategory, Boolean) -> Unit
) {
    // Each line reads one flag from the ticketing state for its checked value. On toggle, it
    // passes its fixed category together with the new checked value, `it`, to onValueChanged.
    TitleCard(title = stringResource(R.string.my_title_contract_alert_title)) {
        PreferenceLine(
            label = stringResource(id = R.string.alert_preferences_expire_start),
            checked = ticketingState.isTicketAboutToBeginActive,
            onToggle = {
                onValueChanged(TicketingNotificationCategory.TicketAboutToBegin, it)
            }
        )

        PreferenceLine(
            label = stringResource(id = R.string.alert_preferences_expire_end),
            checked = ticketingState.isTicketAboutToEndActive,
            onToggle = {
                onValueChanged(TicketingNotificationCategory.TicketAboutToEnd, it)
            }
        )

        PreferenceLine(
            label = stringResource(id = R.string.alert_preferences_ticket),
            checked = ticketingState.isTicketCounterLowActive,
            onToggle = {
                onValueChanged(TicketingNotificationCategory.TicketCounterLow, it)
            }
        )
    }
}

@Composable
private fun MyValidationsCard(
    isShowLastValidationActive: Boolean,
    onValueChanged: (TicketingNotificationCategory, Boolean) -> Unit
) {
    TitleCard(title = stringResource(R.string.alert_my_validations_title)) {
        // The only line in this card. It reports under ShowLastValidation, so the caller tells it
        // apart from the three title alerts by category alone.
        PreferenceLine(
            label = stringResource(R.string.alert_validations_description),
            checked = isShowLastValidationActive,
            onToggle = {
                onValueChanged(TicketingNotificationCategory.ShowLastValidation, it)
            }
        )
    }
}
