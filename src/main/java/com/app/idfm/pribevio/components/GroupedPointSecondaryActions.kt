/*
 * Renders a list of secondary actions as buttons with medium horizontal padding and passes each
 * click, with its action, to the caller's callback. An empty list renders nothing. A preview shows
 * two location actions.
 */
package com.app.idfm.pribevio.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.calberio.design.compose.common.SecondaryActionsButtons
import com.calberio.design.compose.util.spacings
import com.calberio.instantbase.actions.R
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.place.Poi
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@Composable
fun GroupedPointSecondaryActions(
    secondaryActions: ImmutableList<Action>,
    modifier: Modifier = Modifier,
    onClick: (action: Action) -> Unit,
) {
    // With an empty list nothing is emitted, so the caller's modifier is never applied and no
    // space or padding is taken.
    if (secondaryActions.isNotEmpty()) {
        // The horizontal padding is chained after the caller's modifier rather than replacing it,
        // so any size or spacing the caller set still applies.
        SecondaryActionsButtons(
            actions = secondaryActions,
            modifier = modifier.padding(horizontal = MaterialTheme.spacings.medium),
            onClick = onClick
        )
    }
}

@Preview
@Composable
@Suppress("UnusedPrivateMember")
private fun GroupedPointSecondaryActionsPreview() {
    // Both preview actions use empty place names, zero coordinates and a no-op click handler, so
    // only the labels and button layout matter.
    GroupedPointSecondaryActions(
        secondaryActions = persistentListOf(
            Action.Core.GoFromLocation(
                Action.Type.SECONDARY,
                true,
                Action.Label(null, R.string.action_go_from),
                Poi("", "", 0.0, 0.0),
                null
            ),
            Action.Core.GoToLocation(
                Action.Type.SECONDARY,
                true,
                Action.Label(null, R.string.action_go_there),
                Poi("", "", 0.0, 0.0),
                null
            )
        ),
        onClick = {}
    )
}
