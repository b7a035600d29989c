/*
 * Shows at most one primary and one secondary action side by side, split evenly across the row by
 * equal weights. The first action of each type is picked from the list and cached per list
 * instance, so passing a new list recomputes the choice. Both buttons report clicks with the
 * clicked action through the same callback. The optional color goes only to the primary button.
 */
package design.compose.actions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.action.Action
import kotlinx.collections.immutable.ImmutableList
import androidx.compose.ui.graphics.Color

@Composable
fun PrimaryAndSecondaryActionRow(
    actions: ImmutableList<Action>,
    modifier: Modifier = Modifier,
    colors: Color? = null,
    onActionClicked: (Action) -> Unit = {},
) {
    val primaryAction =
        remember(actions) { actions.firstOrNull { it.type == Action.ActionType.PRIMARY } }
    val secondaryAction =
        remember(actions) { actions.firstOrNull { it.type == Action.ActionType.SECONDARY } }

    // When the list has neither type, nothing is emitted, so the modifier is never applied and no
    // empty row takes space.
    if (primaryAction != null || secondaryAction != null) {
        Row(
            modifier = modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing()),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // When only one of the two buttons is present, its weight of 1 lets it take the whole
            // row.
            primaryAction?.let {
                PrimaryActionButton(
                    action = it,
                    modifier =
                    Modifier
                        .weight(1f),
                    palette = colors,
                    onClick = onActionClicked,
                )
            }

            secondaryAction?.let {
                SecondaryActionButton(
                    action = it,
                    onClick = { action -> onActionClicked(action) },
                    modifier =
                    Modifier
                        .weight(1f),
                )
            }
        }
    }
}
