/*
 * Builds the notification preferences screen as a vertical stack of titled cards driven entirely
 * by state objects and callbacks passed in from the caller. PrilaRelScreen owns the only scroll
 * state and lays out the cards in order, showing the ticket-count card only when its alert state
 * is enabled and the elevator card only when a boolean feature resource allows it. Clicking the
 * Altetro Liberté row reports through onNlClicked, and the caller then feeds back a
 * PreferenceUiState that HandleNlState turns into a navigation, an error dialog, a no-subscription
 * dialog or a loading dialog. Every toggle reports back as a PreferenceKey with the new Boolean or
 * through a dedicated callback, so no preference value is held locally.
 */
package prilarel.ui

import prilarel.R
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.alerts.ui.ElevatorAlertsCard
import app.alerts.ui.ITAlertsCard
import app.design.R as DesignR
import app.design.dialog.twoButtonsDialogWithTextRes
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import app.preferences.contract.PreferenceKey
import app.preferences.state.ElevatorPreferencesState
import app.preferences.state.ITPrilaRelState
import app.preferences.state.PreferenceUiState
import app.preferences.state.CountAlertState
import app.preferences.state.Default
import app.preferences.state.HasWelsaRen
import app.preferences.state.Loading
import app.preferences.state.TicketingPreferencesState
import app.resources.R as ResourcesR
import app.tracking2.ContactUsAltetroRefillEvent
import dd.PreferenceLine
import slider.ValueSlider
import dd.SliderValues
import dd.TitleCard
import app.util.isFeatureEnabled
import com.calberio.design.compose.ui.ComposeTracking

/**
 * @param navigateToNlPreferences called when [hasNlAccount] is [HasWelsaRen]
 * @param navigateToLanlaLin positive action of the dialog shown for [Default]
 * @param onPopupDismissed called when a dialog is dismissed or cancelled
 */
@Composable
fun PrilaRelScreen(
    state: TicketingPreferencesState,
    hasNlAccount: PreferenceUiState,
    favoritesState: ITPrilaRelState,
    elevatorPreferencesState: ElevatorPreferencesState,
    onValueChanged: (PreferenceKey, Boolean) -> Unit,
    onPushAlertingChanged: (Boolean) -> Unit,
    onItEmailAlertChanged: (Boolean) -> Unit,
    onElevatorEmailAlertChanged: (Boolean) -> Unit,
    onPushOutOfRangeAlertingChanged: (Boolean) -> Unit,
    onLineAlertingToggle: (IFavoriteLine<*>, Boolean) -> Unit,
    onEditTimeSlotsClick: (IFavoriteLine<*>) -> Unit,
    onNlClicked: () -> Unit,
    navigateToLogin: () -> Unit,
    navigateToNlPreferences: () -> Unit,
    navigateToLanlaLin: () -> Unit,
    onPopupDismissed: () -> Unit,
    onTicketCountThresholdChange: (Int) -> Unit,
) {
    // The Box fills the screen so the scrolling column below can take the full available height.
    Box(modifier = Modifier.fillMaxSize()) {
        // The scroll state is created here rather than left inside the Column so the same instance
        // can also be passed to ITAlertsCard.
        val scrollState = rememberScrollState()
        // Spacing between cards comes from spacedBy, so cards themselves need no outer margins;
        // the padding is applied after verticalScroll and therefore scrolls with the content.
        Column(
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLg.resolveSpacing()),
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(SpacingTokens.spacingMd.resolveSpacing()),
        ) {
            MyContractsCard(
                hasNlAccount = hasNlAccount,
                onNlClicked = onNlClicked,
                navigateToLogin = navigateToLogin,
                navigateToNlPreferences = navigateToNlPreferences,
                navigateToLanlaLin = navigateToLanlaLin,
                onPopupDismissed = onPopupDismissed,
            )
            // The is-check smart-casts countAlertState to CountAlertState.Enable, which
            // MyTitlesCard requires; any other alert state hides the whole card.
            if (state.countAlertState is CountAlertState.Enable) {
                MyTitlesCard(
                    ticketPriceNotificationPreferencesState = state.countAlertState,
                    onValueChanged = onValueChanged,
                    onTicketCountThresholdChange = onTicketCountThresholdChange,
                )
            }
            MyValidationsCard(
                showLastValidation = state.isShowLastValidationActive,
                onValueChanged = onValueChanged,
            )
            // The shared scrollState lets this card work with the outer scroll position; its push,
            // out-of-range, email and per-line callbacks are forwarded unchanged.
            ITAlertsCard(
                favoritesState = favoritesState,
                scrollState = scrollState,
                onPushAlertingChanged = onPushAlertingChanged,
                onPushOutOfRangeAlertingChanged = onPushOutOfRangeAlertingChanged,
                onEmailAlertingChanged = onItEmailAlertChanged,
                onLineAlertingToggle = onLineAlertingToggle,
                onEditTimeSlotsClick = onEditTimeSlotsClick,
            )
            // The flag is read from a boolean resource through the current Context on each
            // composition; when it is false, elevatorPreferencesState and
            // onElevatorEmailAlertChanged go unused.
            if (LocalContext.current.isFeatureEnabled(R.bool.alert_notif_elevator_enabled)) {
                ElevatorAlertsCard(
                    state = elevatorPreferencesState,
                    onEmailAlertingChanged = onElevatorEmailAlertChanged,
                )
            }

            // This trailing Spacer adds one large spacing step after the last card on top of the
            // column padding, leaving extra room at the bottom of the scrolled content.
            Spacer(
                Modifier.height(SpacingTokens.spacingLg.resolveSpacing())
            )
        }
    }
}

/**
 * Clickable Altetro Liberté row, followed by the dialogs matching [hasNlAccount].
 */
@Composable
fun AltetroLiberteLine(
    hasNlAccount: PreferenceUiState,
    onNlClicked: () -> Unit,
    navigateToLogin: () -> Unit,
    navigateToNlPreferences: () -> Unit,
    navigateToLanlaLin: () -> Unit,
    onPopupDismissed: () -> Unit,
) {
    // The divider, the clickable row and whatever HandleNlState draws for the current state are
    // stacked in one column, so this line always renders together with its state handling.
    Column {
        Divider()
        // The Button role lets accessibility services treat the whole row as a single button.
        // Because clickable comes before padding, the touch target includes the padded area.
        Row(
            modifier = Modifier
                .semantics { role = Role.Button }
                .clickable(onClick = onNlClicked)
                .padding(
                    top = SpacingTokens.spacingLg.resolveSpacing(),
                    bottom = SpacingTokens.spacingLg.resolveSpacing(),
                    start = SpacingTokens.spacingLg.resolveSpacing(),
                    end = SpacingTokens.spacingSm.resolveSpacing(),
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing()),
        ) {
            // Both icons pass a null content description, so the title text is what gets
            // announced; Color.Unspecified keeps the drawable's own colours instead of tinting it.
            Icon(
                modifier = Modifier.size(30.dp),
                painter = painterResource(id = ResourcesR.drawable.ic_altetro_liberte_beta),
                contentDescription = null,
                tint = Color.Unspecified,
            )
            Text(
                text = stringResource(R.string.nl_line_title),
                style = MaterialTheme.typography.subtitle1.copy(fontWeight = FontWeight.Light),
            )
            // The weighted Spacer takes all remaining width, pushing the arrow icon to the end of
            // the row.
            Spacer(Modifier.weight(1f))
            Icon(
                modifier = Modifier.size(25.dp),
                painter = painterResource(id = DesignR.drawable.ic_arrow_forward),
                contentDescription = null,
                tint = MaterialTheme.colors.primary,
            )
        }
        HandleNlState(
            hasNlAccount = hasNlAccount,
            navigateToLogin = navigateToLogin,
            navigateToNlPreferences = navigateToNlPreferences,
            navigateToLanlaLin = navigateToLanlaLin,
            onPopupDismissed = onPopupDismissed,
        )
    }
}

/**
 * @param navigateToNlPreferences called when [hasNlAccount] is [HasWelsaRen]
 * @param navigateToLanlaLin positive action of the dialog shown for [Default]
 * @param onPopupDismissed called when a dialog is dismissed or cancelled
 */
@Composable
private fun HandleNlState(
    hasNlAccount: PreferenceUiState,
    navigateToLogin: () -> Unit,
    navigateToNlPreferences: () -> Unit,
    navigateToLanlaLin: () -> Unit,
    onPopupDismissed: () -> Unit,
) {
    // Each PreferenceUiState value maps to exactly one outcome here, and nothing is drawn for
    // Loaded.
    when (hasNlAccount) {
        // The effect is keyed on the state, so recompositions while the state stays HasWelsaRen do
        // not navigate again; it restarts only after the state changes and returns to HasWelsaRen.
        HasWelsaRen -> LaunchedEffect(hasNlAccount) {
            // dismiss the popup, then open the NL preferences
            onPopupDismissed()
            navigateToNlPreferences()
        }

        // In the unavailable case the retry button calls navigateToLogin, while cancel only
        // dismisses the dialog.
        PreferenceUiState.Unavailable -> twoButtonsDialogWithTextRes(
            icon = DesignR.drawable.ic_erreur,
            text = R.string.ticketing_not_available,
            textPositivButton = R.string.popup_retry,
            onclickPositive = navigateToLogin,
            textNegativButton = R.string.popup_cancel,
            onclickNegative = onPopupDismissed,
            modifier = Modifier.padding(SpacingTokens.spacingSm.resolveSpacing()),
            title = R.string.popup_sorry,
        )

        Default -> {
            // The screen event is sent directly during composition of this branch, not inside an
            // effect, so it runs each time this branch composes.
            ComposeTracking.trackScreen(ContactUsAltetroRefillEvent.MY_NOTIFS_NL_ERROR)

            // The positive action sends the user to navigateToLanlaLin; cancel calls
            // onPopupDismissed, matching the other dialogs.
            twoButtonsDialogWithTextRes(
                icon = DesignR.drawable.empty,
                text = R.string.dialog_no_subscription_text,
                textPositivButton = ResourcesR.string.dialog_no_subscription_button,
                onclickPositive = navigateToLanlaLin,
                textNegativButton = R.string.popup_cancel,
                onclickNegative = onPopupDismissed,
                modifier = Modifier.padding(SpacingTokens.spacingSm.resolveSpacing()),
                title = R.string.dialog_no_subscription_title,
            )
        }

        // Empty and Loading both show a modal progress dialog; a dismiss request, such as a back
        // press or outside tap, goes to onPopupDismissed.
        PreferenceUiState.Empty, Loading -> Dialog(onDismissRequest = onPopupDismissed) {
            CircularProgressIndicator()
        }

        PreferenceUiState.Loaded -> Unit
    }
}

/**
 * Wraps the Altetro Liberté line in a titled card and forwards all its callbacks without changing
 * them.
 */
@Composable
private fun MyContractsCard(
    hasNlAccount: PreferenceUiState,
    onNlClicked: () -> Unit,
    navigateToLogin: () -> Unit,
    navigateToNlPreferences: () -> Unit,
    navigateToLanlaLin: () -> Unit,
    onPopupDismissed: () -> Unit,
) {
    TitleCard(
        title = stringResource(R.string.my_cards_title),
    ) {
        AltetroLiberteLine(
            hasNlAccount = hasNlAccount,
            onNlClicked = onNlClicked,
            navigateToLogin = navigateToLogin,
            navigateToNlPreferences = navigateToNlPreferences,
            navigateToLanlaLin = navigateToLanlaLin,
            onPopupDismissed = onPopupDismissed,
        )
    }
}

/**
 * Takes the Enable state directly, so this card only exists when the caller has already
 * established that the ticket-count alert can be configured.
 */
@Composable
private fun MyTitlesCard(
    ticketPriceNotificationPreferencesState: CountAlertState.Enable,
    onValueChanged: (PreferenceKey, Boolean) -> Unit,
    onTicketCountThresholdChange: (Int) -> Unit,
) {
    TitleCard(
        title = stringResource(R.string.my_titles_title),
    ) {
        Column(
            verticalArrangement = Arrangement.Absolute.spacedBy(SpacingTokens.spacingSm.resolveSpacing()),
        ) {
            // Flipping the switch reports PreferenceKey.TicketCounterLow with the new value; the
            // checked state only changes once the caller supplies an updated state.
            PreferenceLine(
                name = stringResource(R.string.ticket_counter_low_title),
                checked = ticketPriceNotificationPreferencesState.isTicketCountAlertActive,
                onCheckedChange = { value -> onValueChanged(PreferenceKey.TicketCounterLow, value) },
            )
            // The threshold slider is shown only while the low-ticket alert is active. The stored
            // Int threshold becomes a Float, so a threshold of 3 is shown as 3f within the range
            // 1f..10f, and the slider reports an Int back through onTicketCountThresholdChange.
            if (ticketPriceNotificationPreferencesState.isTicketCountAlertActive) {
                ValueSlider(
                    value = SliderValues(
                        ticketPriceNotificationPreferencesState.ticketCountAlertThreshold.toFloat(),
                        1f,
                        1f..10f,
                    ),
                    modifier = Modifier.padding(horizontal = SpacingTokens.spacingXs.resolveSpacing()),
                    onValueChange = onTicketCountThresholdChange,
                )
            }
        }
    }
}

/**
 * Holds a single switch whose value is read from state.isShowLastValidationActive in
 * PrilaRelScreen.
 */
@Composable
private fun MyValidationsCard(
    showLastValidation: Boolean,
    onValueChanged: (PreferenceKey, Boolean) -> Unit,
) {
    TitleCard(
        title = stringResource(R.string.my_validations_title),
    ) {
        // Changes are reported as PreferenceKey.ShowLastValidation through the same onValueChanged
        // callback used by the ticket-count switch.
        PreferenceLine(
            name = stringResource(R.string.validations_show_last_title),
            checked = showLastValidation,
            onCheckedChange = { value -> onValueChanged(PreferenceKey.ShowLastValidation, value) },
        )
    }
}
