package design.compose.actions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.collections.immutable.ImmutableList
import app.action.Action
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

/**
 * Renders a column of actions.
 * PRIMARY actions are rendered with [PrimaryActionButton], SECONDARY actions with
 * [SecondaryActionButton]; TERTIARY actions are not rendered.
 *
 * @param actions The actions to display
 * @param modifier Optional modifier for the column
 * @param palette Optional background color for the primary buttons
 * @param onAction Callback when an action is clicked
 */
@Composable
fun ActionsColumn(
    actions: ImmutableList<Action>,
    modifier: Modifier = Modifier,
    palette: Color? = null,
    onAction: (Action) -> Unit = {}
) {
    // Full width is forced on top of any caller modifier. Children are spaced by spacingSm, and
    // only actions that emit a button get a gap.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
        horizontalAlignment = Alignment.Start
    ) {
        // Buttons follow the list order, top to bottom. An empty list, or one holding only
        // TERTIARY actions, gives an empty column.
        actions.forEach { action ->
            when (action.type) {
                // Only primary buttons receive palette. Secondary buttons always use their own
                // colors.
                Action.ActionType.PRIMARY -> PrimaryActionButton(
                    action = action,
                    palette = palette,
                    onClick = onAction,
                    modifier = Modifier.fillMaxWidth(),
                )
                Action.ActionType.SECONDARY -> SecondaryActionButton(
                    action = action,
                    onClick = { onAction(it) },
                    modifier = Modifier.fillMaxWidth(),
                )
                // Nothing is emitted here, so spacedBy adds no gap for this action.
                Action.ActionType.TERTIARY -> { /* Not rendered in button column */
                }
            }
        }
    }
}
