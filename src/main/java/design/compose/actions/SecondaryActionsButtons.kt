/*
 * Lays out a list of actions as secondary buttons in one horizontally centered, full-width row,
 * and routes every click to onActionClicked. extraModifier is chained after the caller's modifier
 * and the full-width fill.
 */
package design.compose.actions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.action.Action
import kotlinx.collections.immutable.ImmutableList

@Composable
fun SecondaryActionsButtons(
    secondaryActions: ImmutableList<Action>,
    modifier: Modifier = Modifier,
    extraModifier: Modifier = Modifier,
    onActionClicked: (Action) -> Unit,
) {
    Row(
        modifier =
        modifier
            .fillMaxWidth()
            .then(extraModifier),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A fixed spacer goes only before buttons after the first, so n buttons get n-1 gaps; for
        // example, three actions produce two spacers, and an empty list leaves the row empty.
        secondaryActions.forEachIndexed { index, action ->
            if (index > 0) {
                Spacer(Modifier.width(SpacingTokens.spacingSm.resolveSpacing()))
            }

            // Every button has the same weight, so the buttons share the row's remaining width
            // equally once the spacers are placed.
            SecondaryActionButton(
                action = action,
                onClick = onActionClicked,
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .weight(1f),
            )
        }
    }
}
