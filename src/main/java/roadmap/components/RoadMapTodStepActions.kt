/*
 * Renders a trip step's action area with at most one primary and one secondary action picked from
 * the given list by type. When neither is present, nothing is emitted, not even the padded column.
 * Clicks on either button are forwarded to TripStepListener.onActionSelected.
 */
package roadmap.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import analytics2.labelRes
import app.action.Action
import app.collection.ActionsList
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources4.DrawableIds
import app.trip.state.TripStepListener
import app.ui.button.PrimaryButton
import design.compose.actions.SecondaryActionButton
import androidx.compose.ui.graphics.Color

@Composable
fun RoadMapTODStepActions(
    actions: ActionsList<Action>,
    listener: TripStepListener,
    modifier: Modifier = Modifier,
    palette: Color? = null,
) {
    // Keyed on actions, so the search reruns only when a different or unequal list arrives, not on
    // every recomposition.
    val primaryAction = remember(actions) {
        actions.find { it.type == Action.ActionType.PRIMARY }
    }
    val secondaryAction = remember(actions) {
        actions.find { it.type == Action.ActionType.SECONDARY }
    }

    // Skipping the Column when both are null avoids leaving an empty padded block in the layout.
    if (primaryAction != null || secondaryAction != null) {
        // One spacing token serves as both the side padding and the vertical gap between the
        // caption and the buttons.
        val horizontalPadding = SpacingTokens.xs.resolveSpacing()
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = horizontalPadding),
            verticalArrangement = Arrangement.spacedBy(horizontalPadding),
            horizontalAlignment = Alignment.Start
        ) {
            primaryAction?.let {
                // Label text comes from the action's label resource. The button is disabled when
                // isEnabled is false, and the primary icon is shown only when hasIcon is set.
                PrimaryButton(
                    text = stringResource(it.labelRes()),
                    modifier = Modifier.fillMaxWidth(),
                    enabled = it.isEnabled,
                    onClick = { onPrimaryActionClick(listener, primaryAction) },
                    icon = if (it.hasIcon) DrawableIds.icPrimaryAction else null,
                    palette = palette
                )
            }
            secondaryAction?.let {
                // A caption exists only for actions that implement Action.Kind.Captioned. When one
                // does, it is drawn as body text directly above the secondary button.
                val caption = remember(secondaryAction) {
                    (secondaryAction as? Action.Kind.Captioned)?.caption
                }
                caption?.let { text ->
                    Text(
                        text = text,
                        modifier = Modifier,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                SecondaryActionButton(
                    secondaryAction,
                    { onSecondaryActionClick(listener, secondaryAction, it) },
                    Modifier.fillMaxWidth()
                )
            }
        }
    }
}

/**
 * Both click handlers report through the same listener method, so the listener tells primary and
 * secondary apart only by the action it receives.
 */
private fun onPrimaryActionClick(listener: TripStepListener, action: Action) =
    listener.onActionSelected(action)

// Reports the remembered secondary action, not the one passed back by the button.
private fun onSecondaryActionClick(
    listener: TripStepListener,
    action: Action,
    clicked: Action
) =
    listener.onActionSelected(action)
