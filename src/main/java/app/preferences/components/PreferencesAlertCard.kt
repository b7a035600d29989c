/*
 * Builds the consumption-alert card on a preferences screen: a header with an info dialog and an
 * on/off switch, a threshold slider, the current consumption amount, and switches for push and
 * mail notifications with a save button. PreferencesAlertCard chooses what to show from the
 * loading, error and alert fields of ConsumptionState. For a threshold alert it adds
 * ThresholdSlider and AlertBottomBloc, and AlertBottomBloc stacks CurrentConsumption above
 * NotificationsPreferences. The composables keep no state of their own beyond local UI state such
 * as switch positions, the slider value and dialog visibility. Every user change is reported
 * upward through the callbacks.
 */
package app.preferences.components

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import app.util.ui.NumberFormatter
import nl.zennenex.consumption.ConsumptionAlert
import cc0.NotificationChannel
import cc0.NotificationPreferences
import message.compose.SectionTitle
import app.resources3.R
import kotlin.math.round
import switches.AppSwitch
import state.ChargesState
import state.ConsumptionState
import state.PrefsNotificationState
import design.compose.common.AppCard
import sh0.ErrorReporter
import app.ui.button.PrimaryButton
import app.design.theme.Dimens
import app.design.theme.responsiveDp

@Composable
fun AlertSwitch(isChecked: Boolean, onChecked: (Boolean) -> Unit) {
    AppSwitch(isChecked) {
        onChecked(it)
    }
}

@Composable
fun CircularProgressLoading(modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxWidth()) {
        CircularProgressIndicator(
            modifier = Modifier
                .padding(vertical = 20.dp)
                .align(Alignment.Center)
        )
    }
}

@Composable
fun CurrentConsumption(currentVm: ChargesState, alertsEnabled: Boolean, modifier: Modifier = Modifier) {
    if (currentVm.hasError) {
        // the error is only shown when an alert is configured
        if (alertsEnabled) {
            ErrorView(
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = responsiveDp(Dimens.spacingLarge))
            )
        }
    } else {
        // The label sits at the start and the value or spinner sits at the end of the same
        // full-width box. If charges is null and nothing is loading, only the label is shown.
        Box(modifier = modifier.fillMaxWidth()) {
            Text(
                stringResource(R.string.current_consumption),
                Modifier.align(Alignment.CenterStart),
                style = MaterialTheme.typography.body1
            )
            if (currentVm.isLoading) {
                CircularProgressIndicator(
                    Modifier
                        .size(25.dp)
                        .align(Alignment.CenterEnd)
                )
            } else if (currentVm.charges != null) {
                Text(
                    NumberFormatter.format(currentVm.charges.amount),
                    Modifier.align(Alignment.CenterEnd),
                    style = MaterialTheme.typography.h6
                )
            }
        }
    }
}

@Composable
fun NotificationChannels(
    notifPrefs: NotificationPreferences,
    isAlertChecked: Boolean,
    onNotificationChange: (Boolean) -> Unit,
    onMailChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onSavePrefs: () -> Unit
) {
    Column(modifier) {
        SectionTitle(stringResource(R.string.notification_channels_title))
        Box(
            Modifier
                .padding(
                    top = responsiveDp(Dimens.spacingMedium),
                    start = responsiveDp(Dimens.spacingMedium),
                    end = responsiveDp(Dimens.spacingMedium)
                )
                .fillMaxWidth()
        ) {
            Row(Modifier.align(Alignment.CenterStart)) {
                Text(
                    stringResource(R.string.notification_channel_push),
                    style = MaterialTheme.typography.body1
                )
            }
            var checkedNotificationState by remember {
                mutableStateOf(notifPrefs.channels.contains(NotificationChannel.NOTIF))
            }
            AppSwitch(checkedNotificationState, Modifier.align(Alignment.CenterEnd)) {
                // Local state is updated before the callback so the switch flips at once, without
                // waiting for the caller to recompose with new preferences.
                checkedNotificationState = it
                onNotificationChange(it)
            }
        }
        Box(
            Modifier
                .padding(horizontal = responsiveDp(Dimens.spacingMedium))
                .fillMaxWidth()
        ) {
            Row(Modifier.align(Alignment.CenterStart)) {
                Text(
                    stringResource(R.string.notification_channel_mail),
                    style = MaterialTheme.typography.body1
                )
            }
            var checkedMailState by remember {
                mutableStateOf(notifPrefs.channels.contains(NotificationChannel.MAIL))
            }
            AppSwitch(checkedMailState, Modifier.align(Alignment.CenterEnd)) {
                checkedMailState = it
                onMailChange(it)
            }
        }
        // isAlertChecked is passed positionally to PrimaryButton after the modifier.
        PrimaryButton(
            stringResource(R.string.save),
            Modifier
                .fillMaxWidth()
                .padding(
                    vertical = responsiveDp(Dimens.spacingMedium),
                    horizontal = responsiveDp(Dimens.spacingLarge)
                ),
            isAlertChecked,
            onSavePrefs
        )
    }
}

@Composable
fun NotificationsPreferences(
    prefsServiceVm: PrefsNotificationState,
    isAlertChecked: Boolean,
    onNotificationChange: (Boolean) -> Unit,
    onMailChange: (Boolean) -> Unit,
    onSavePrefs: () -> Unit
) {
    Column(modifier = Modifier.padding(vertical = 20.dp)) {
        Text(
            stringResource(R.string.notifications_preferences_title),
            Modifier.padding(horizontal = 20.dp),
            style = MaterialTheme.typography.h6
        )
        if (prefsServiceVm.isLoading) {
            Box(Modifier.fillMaxWidth()) {
                CircularProgressIndicator(
                    Modifier
                        .padding(vertical = 20.dp)
                        .align(Alignment.Center)
                )
            }
        } else if (prefsServiceVm.error != null) {
            // The report call runs in the composition body, so it runs on every recomposition that
            // takes this branch.
            ErrorReporter.report(prefsServiceVm.error)
            ErrorView(
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = responsiveDp(Dimens.spacingLarge))
            )
        } else if (prefsServiceVm.preferences != null) {
            NotificationChannels(
                prefsServiceVm.preferences,
                isAlertChecked,
                onNotificationChange,
                onMailChange,
                onSavePrefs = onSavePrefs
            )
        }
    }
}

@Composable
fun PreferencesAlertCard(
    consumptionState: ConsumptionState,
    chargesState: ChargesState,
    prefsNotificationState: PrefsNotificationState,
    isAlertChecked: Boolean,
    onAlertChange: (Boolean) -> Unit,
    onAlertValueChange: (Int) -> Unit,
    onNotificationChange: (Boolean) -> Unit,
    onMailChange: (Boolean) -> Unit,
    onClickSavePrefs: () -> Unit
) {
    AppCard(Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.animateContentSize()) {
            AlertHeader(Modifier.padding(vertical = 10.dp, horizontal = 20.dp)) {
                if (consumptionState.alert != null) {
                    AlertSwitch(consumptionState.alert.isEnabled, onAlertChange)
                }
            }
            if (consumptionState.isLoading) {
                CircularProgressLoading()
            } else if (consumptionState.error != null) {
                ErrorView(
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = responsiveDp(Dimens.spacingLarge))
                )
                // The seventh argument is alertsEnabled, which is false here, so a charges error
                // stays hidden while the alert itself failed to load.
                AlertBottomBloc(
                    chargesState,
                    isAlertChecked,
                    prefsNotificationState,
                    onNotificationChange,
                    onMailChange,
                    false,
                    onClickSavePrefs
                )
            } else if (consumptionState.alert != null) {
                // The slider starts from the stored threshold. Passing true as alertsEnabled lets
                // a charges error show below it.
                if (consumptionState.alert is ConsumptionAlert.Threshold) {
                    ThresholdSlider(
                        (consumptionState.alert as ConsumptionAlert.Threshold).threshold,
                        Modifier.padding(start = 20.dp, end = 20.dp, bottom = 10.dp),
                        onAlertValueChange
                    )
                    AlertBottomBloc(
                        chargesState,
                        isAlertChecked,
                        prefsNotificationState,
                        onNotificationChange,
                        onMailChange,
                        true,
                        onClickSavePrefs
                    )
                }
            }
        }
    }
}

@Composable
fun ThresholdSlider(
    initial: Int,
    modifier: Modifier = Modifier,
    onThresholdChange: (Int) -> Unit
) {
    var sliderValue by remember { mutableStateOf(initial.toFloat()) }
    var roundedValue by remember { mutableStateOf(sliderValue.snapToStep(5.0f)) }
    var sliderFraction by remember { mutableStateOf(sliderValue.valueToFraction()) }

    Column(modifier) {
        ConstraintLayout(Modifier.fillMaxWidth()) {
            val valueLabel = createRef()
            // the label follows the slider thumb horizontally
            Text(
                NumberFormatter.format(roundedValue),
                Modifier.constrainAs(valueLabel) {
                    // The bias from sliderFraction shifts the label along the row: 0 puts it at
                    // the start, 1 at the end, and about 0.47 for a value of 5000 places it just
                    // left of centre.
                    linkTo(parent.start, parent.end, bias = sliderFraction)
                },
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body2.copy(
                    fontWeight = FontWeight.Normal,
                    fontSize = 19.sp,
                    color = MaterialTheme.colors.primary
                )
            )
        }
        Slider(
            value = sliderValue,
            onValueChange = {
                sliderValue = it
                sliderFraction = sliderValue.valueToFraction()
                roundedValue = sliderValue.snapToStep(500f)
            },
            modifier = Modifier.fillMaxWidth(),
            valueRange = 500f..10000f,
            onValueChangeFinished = {
                sliderValue = roundedValue.toFloat()
                onThresholdChange(roundedValue)
            },
            colors = SliderDefaults.colors(
                inactiveTrackColor = colorResource(R.color.slider_inactive_track)
            )
        )
    }
}

/**
 * Maps a slider value linearly into 0..1 for the label bias and clamps values outside the range.
 * For example, 500 gives 0, 10000 gives 1, and 5250 gives 4750 / 9500 = 0.5.
 */
fun Float.valueToFraction(): Float {
    // put value into 0..1
    // if value is min -> 0f; if it's max => 1f
    val min = 500f
    val max = 10000f
    if (this <= min) return 0f
    if (this >= max) return 1f
    return (this - min) / (max - min)
}

/**
 * kotlin.math.round rounds halves to the even neighbour. With a step of 500, 1730 / 500 = 3.46
 * rounds to 3 and gives 1500, while 1250 / 500 = 2.5 rounds to 2 and gives 1000, not 1500. The
 * product is whole after rounding, so toInt does not truncate anything.
 */
fun Float.snapToStep(by: Float): Int {
    // round to the nearest multiple of the step
    return (round(this / by) * by).toInt()
}

@Composable
fun ColumnScope.AlertBottomBloc(
    currentVm: ChargesState,
    isAlertChecked: Boolean,
    prefsServiceVm: PrefsNotificationState,
    onNotificationChange: (Boolean) -> Unit,
    onMailChange: (Boolean) -> Unit,
    alertsEnabled: Boolean,
    onSavePrefsContent: () -> Unit
) {
    CurrentConsumption(
        currentVm,
        alertsEnabled,
        Modifier.padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
    )
    Divider()
    NotificationsPreferences(
        prefsServiceVm,
        isAlertChecked,
        onNotificationChange,
        onMailChange,
        onSavePrefsContent
    )
}

@Composable
fun AlertHeader(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Box(modifier = modifier.fillMaxWidth()) {
        // The dialog's visibility is local to the header. The info button sets it to true and the
        // dialog's dismiss lambda sets it back to false.
        var showInfo by remember { mutableStateOf(false) }
        if (showInfo) {
            InfoDialog(
                stringResource(R.string.consumption_alert_title),
                stringResource(R.string.consumption_alert_info),
                { showInfo = false }
            )
        }
        Row(Modifier.align(Alignment.CenterStart)) {
            Text(
                stringResource(R.string.consumption_alert_title),
                style = MaterialTheme.typography.h6
            )
            IconButton(
                onClick = { showInfo = true },
                modifier = Modifier
                    .padding(start = 10.dp)
                    .size(20.dp)
            ) {
                // The null contentDescription gives the icon no accessibility label of its own.
                Icon(Icons.Outlined.Info, contentDescription = null)
            }
        }
        Box(Modifier.align(Alignment.CenterEnd)) {
            content()
        }
    }
}
