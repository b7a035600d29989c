/*
 * Renders a centered, full-width row of outlined buttons, one for each secondary action, and
 * reports a tapped action back through the click callback. Each button has a themed stroke color
 * and zero content padding, and a button whose action leaves the app gets an exit icon before its
 * label. A preview renders the row inside the preview theme with an empty action list.
 */
package com.calberio.design.compose.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.calberio.design.R
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.instantbase.actions.getLabelRes
import com.calberio.model.core.data.action.Action

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@Composable
fun SecondaryActionsButtons(
    secondaryActions: ImmutableList<Action>,
    modifier: Modifier = Modifier,
    backgroundModifier: Modifier = Modifier,
    onActionClicked: (Action) -> Unit
) {

    // The caller's modifier comes first, then full width, then backgroundModifier, so a background
    // set in backgroundModifier spans the whole row width.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .then(backgroundModifier),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives each button an equal share of the row, so two actions get half each; an
        // empty list yields an empty row.
        secondaryActions.forEach { action ->
            OutlinedButton(
                onClick = { onActionClicked.invoke(action) },
                modifier = Modifier
                    .padding(MaterialTheme.spacings.extraSmall)
                    .fillMaxWidth(0.5f)
                    .weight(1f),
                border = ButtonDefaults.outlinedBorder.copy(
                    brush = SolidColor(
                        colorResource(R.color.secondary_action_stroke_color)
                    )
                ),
                contentPadding = PaddingValues(0.dp),
            ) {

                // The icon has a null content description, so accessibility services read only the
                // label.
                if (action.willLeaveApp) {
                    Icon(
                        painter = painterResource(R.drawable.ic_exit_app_black_24dp),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(horizontal = MaterialTheme.spacings.extraSmall),
                        tint = MaterialTheme.colors.primary
                    )
                }

                // The label string resource is looked up from the action itself, so each action
                // type supplies its own text.
                Text(
                    text = stringResource(action.getLabelRes()),
                    style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.SemiBold),
                )
            }
        }
    }
}


@Composable
private fun SecondaryActionButtonsPreview() = PreviewInstantTheme {
    // With an empty list, this preview shows only the empty row and its theme.
    SecondaryActionsButtons(
        secondaryActions = persistentListOf(),
        onActionClicked = { }
    )
}
