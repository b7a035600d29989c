/*
 * Draws a full-width tappable row that summarizes a stop's elevators. A leading icon and label sit
 * above the details drawn by ElevatorInfoContent, and a trailing icon sits at the right edge. The
 * whole row is the click target and is exposed to accessibility services as a button. Both icons
 * are decorative, and the stop name is never drawn; it only reaches users through the label's
 * spoken description.
 */
package accessibility.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.ids.StringIds
import app.resources4.DrawableIds
import elevators.ElevatorInfo

@Composable
fun AccessibilityStopElevatorRecap(
    elevatorInfo: ElevatorInfo,
    stopName: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The clickable modifier is on the outer Row so the tap area spans the full width, trailing
    // icon included; a null onClickLabel leaves the default action announcement.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .clickable(
                    onClickLabel = null,
                    role = Role.Button,
                    onClick = { onClick() },
                ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives this column all width left after the trailing icon is measured, which
        // pushes that icon to the right edge.
        Column(
            modifier =
                Modifier
                    .weight(1f)
                    .padding(vertical = resolveSpacing(SpacingTokens.small)),
            verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.small)),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.small)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null contentDescription makes the icon decorative, so screen readers skip it.
                Icon(
                    painter = painterResource(DrawableIds.elevatorRecapIcon),
                    contentDescription = null,
                )
                // The label is read once so the same string feeds both the visible text and the
                // spoken description.
                val label = stringResource(StringIds.elevatorRecapLabel)
                // With a label of "Elevators" and a stopName of "Main St", a screen reader hears
                // "Elevators, Main St" while the screen still shows only "Elevators".
                Text(
                    text = label,
                    style = MaterialTheme.typography.body2,
                    modifier =
                        Modifier
                            .semantics {
                                // Announce the label together with the stop name
                                contentDescription =
                                    listOf(
                                        label,
                                        stopName,
                                    ).joinToString(", ")
                            },
                )
            }
            ElevatorInfoContent(elevatorInfo = elevatorInfo)
        }
        // The primary tint marks this icon as the row's visual affordance; like the leading icon,
        // it has no spoken description.
        Icon(
            painter = painterResource(DrawableIds.elevatorRecapTrailingIcon),
            contentDescription = null,
            tint = MaterialTheme.colors.primary,
        )
    }
}
