/*
 * Shows the communication preferences section for a preferences state: a loading view, an error
 * view with retry, or a bordered list of toggle rows with a confirm button. CommunicationPrefs
 * picks the view from the state, CommunicationPrefsDataView lays out the list and button, and
 * PrefRow draws one row. Nothing is stored here. Each toggle and button press goes up through a
 * callback along with the current prefs list, and the caller then supplies the next state.
 */
package app.personalspace.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.ui.button.PrimaryButton
import app.ui.loading.LoadingStateView
import colors.ColorIds
import communication.CommunicationType
import app.actions.ActionsList
import personalinfo.CommunicationPrefsItem
import app.settings3.PreferencesState
import res.StringResources
import switches.IdfmSwitch

@Composable
fun CommunicationPrefs(
    communicationPrefsState: PreferencesState.PrefsStateBase,
    modifier: Modifier = Modifier,
    onRetry: () -> Unit = {},
    onPrefChange: (ActionsList<CommunicationPrefsItem>, CommunicationType, Boolean) -> Unit = { _, _, _ -> },
    onItemClick: (ActionsList<CommunicationPrefsItem>) -> Unit = {},
) {
    // The loading and error cases are matched as single values, while any PrefsDataState,
    // including the updating and editing kinds tested below, goes to the data view.
    when (communicationPrefsState) {
        PreferencesState.PrefsLoading -> {
            // The 100 dp minimum height keeps the section from collapsing to the spinner's own
            // size while loading.
            LoadingStateView(
                modifier = modifier
                    .sizeIn(minHeight = 100.dp)
                    .padding(bottom = SpacingTokens.spacingLg.resolveSpacing())
            )
        }
        PreferencesState.PrefsErrorState -> {
            // Retry is only passed through, so reloading and moving back to PrefsLoading are up to
            // the caller.
            LoadErrorView(
                message = stringResource(StringResources.communicationPrefsError),
                modifier = modifier,
                onRetry = onRetry,
            )
        }
        is PreferencesState.PrefsDataState -> {
            CommunicationPrefsDataView(
                state = communicationPrefsState,
                modifier = modifier,
                onPrefChange = onPrefChange,
                onItemClick = onItemClick,
            )
        }
    }
}

@Composable
fun CommunicationPrefsDataView(
    state: PreferencesState.PrefsDataState,
    modifier: Modifier = Modifier,
    onPrefChange: (ActionsList<CommunicationPrefsItem>, CommunicationType, Boolean) -> Unit = { _, _, _ -> },
    onItemClick: (ActionsList<CommunicationPrefsItem>) -> Unit = {},
) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLg.resolveSpacing()),
        modifier = modifier.padding(SpacingTokens.spacingLg.resolveSpacing()),
    ) {
        // The Box stacks its children, so the LoadingStateView added after the inner Column is
        // drawn centered on top of the list rather than below it.
        Box(contentAlignment = Alignment.Center, modifier = Modifier) {
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd.resolveSpacing()),
                modifier =
                    Modifier
                        .border(
                            BorderStroke(1.dp, colorResource(ColorIds.border)),
                            MaterialTheme.shapes.medium,
                        )
                        .padding(SpacingTokens.spacingLg.resolveSpacing())
                        // Dim the list while an update is in progress
                        .alpha(if (state is PreferencesState.PrefsUpdating) 0.5f else 1f),
            ) {
                Text(
                    text = stringResource(StringResources.communicationPrefsTitle),
                    style = MaterialTheme.typography.bodyLarge,
                )
                // Each row reports the whole current prefs list with the toggled type and its new
                // value, so the caller can build the updated list. All rows are disabled while the
                // state is PrefsUpdating.
                state.prefs.forEach { item ->
                    PrefRow(
                        item = item,
                        enabled = state !is PreferencesState.PrefsUpdating,
                        onCheckedChange = { type, checked ->
                            onPrefChange(state.prefs, type, checked)
                        },
                    )
                }
            }
            // Drawn after the list inside the Box, so this spinner sits over the dimmed rows
            // during an update.
            if (state is PreferencesState.PrefsUpdating) {
                LoadingStateView()
            }
        }
        // The button is enabled only in PrefsEditing, so it is disabled both for plain data and
        // during an update. A press hands the caller the current prefs list.
        PrimaryButton(
            text = stringResource(StringResources.communicationPrefsButton),
            enabled = state is PreferencesState.PrefsEditing,
            onClick = { onItemClick(state.prefs) },
        )
    }
}

@Composable
fun PrefRow(
    item: CommunicationPrefsItem,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onCheckedChange: (CommunicationType, Boolean) -> Unit,
) {
    // Because the row is selectable with Role.Switch, accessibility services treat the row as one
    // switch. For example, tapping a row whose item.enabled is true calls
    // onCheckedChange(item.type, false).
    Row(
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLg.resolveSpacing()),
        verticalAlignment = Alignment.CenterVertically,
        modifier =
            modifier
                // The whole row toggles the preference; the switch only displays the state
                .selectable(
                    selected = item.enabled,
                    enabled = enabled,
                    role = Role.Switch,
                    onClick = { onCheckedChange(item.type, !item.enabled) },
                )
                .padding(vertical = SpacingTokens.spacingXs.resolveSpacing()),
    ) {
        Text(
            text = when (item.type) {
                // Only MAIL and NOTIF have localized labels. Any other type shows its raw enum
                // constant name.
                CommunicationType.MAIL -> stringResource(StringResources.mail)
                CommunicationType.NOTIF -> stringResource(StringResources.notif)
                else -> item.type.name
            },
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyMedium,
        )
        // With a null callback the switch takes no clicks itself. Passing enabled still makes it
        // look disabled while an update runs.
        IdfmSwitch(
            checked = item.enabled,
            enabled = enabled,
            onCheckedChange = null,
        )
    }
}
