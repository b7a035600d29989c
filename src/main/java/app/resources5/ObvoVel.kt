/*
 * Lays out one home-screen row as a Compose `Row`: an optional circular icon, a title and subtitle
 * column that takes the leftover width, and a trailing control picked by the [HomeWidgetAction]
 * subtype. The `MoreOptions` and `CustomAction` branches forward clicks to the same optional
 * `onClick`, so the caller cannot tell which control fired from the callback alone. Spacing comes
 * from `resolveSpacing` with the shared spacing tokens, and the action tint comes from one color
 * resource used by both button styles.
 */
package app.resources5

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.text.TextValue

/**
 * Widget row for home content.
 *
 * Renders an optional leading icon, a single-line title with an optional
 * single-line subtitle, and a [HomeWidgetAction] at the end of the row.
 *
 * @param title Required title text
 * @param iconRes Optional icon resource ID
 * @param iconColor Optional tint for the icon
 * @param backgroundColor Optional background color behind the icon
 * @param action [HomeWidgetAction] rendered at the end of the row
 * @param subtitle Optional subtitle (single-line)
 * @param onClick Optional callback invoked when the action is clicked
 */
@Composable
fun HomeWidgetRow(
    title: TextValue,
    iconRes: Int?,
    iconColor: Color?,
    backgroundColor: Color?,
    action: HomeWidgetAction,
    modifier: Modifier = Modifier,
    subtitle: TextValue? = null,
    onClick: (()->Unit)? = null
) {
    // The vertical padding and the small start inset are applied to the whole row, so the icon,
    // text and action all sit inside them.
    Row(
        modifier = modifier
            .padding(vertical = 2.dp)
            .padding(start = resolveSpacing(SpacingTokens.spacingSm)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Leading icon (if provided)
        if (iconRes != null) {
            // Padding comes before `background`, so the circle is drawn inside the padded area,
            // with a clear gap around it; a null `backgroundColor` leaves it transparent.
            Box(
                modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingSm)).background(color = backgroundColor ?: Color.Transparent, shape = CircleShape)
            ) {
                // A null content description marks the icon as decorative for accessibility, and
                // the tint falls back to white when `iconColor` is null.
                Icon(
                     painterResource(iconRes),  null, modifier = Modifier.size(32.dp),
                    tint = iconColor ?: Color.White
                )
            }
        }
        // This 8dp gap is added even when no icon is shown, so the text never touches the row's
        // start inset.
        Spacer(Modifier.padding(start = 8.dp))

        // Title and subtitle
        Column(
            modifier = Modifier.weight(1f)
        ) {
            // The enclosing column's `weight(1f)` gives the text only the width left after the
            // icon and action, so a long title is cut with an ellipsis instead of pushing the
            // action off the row.
            androidx.compose.material.Text(
                text = title.asString(),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The subtitle is only composed when it is non-null and uses the regular font weight,
            // unlike the semi-bold title.
            subtitle?.let {
                androidx.compose.material.Text(
                    text = it.asString(),
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }

        // Action section
        Spacer(Modifier.padding(resolveSpacing(SpacingTokens.spacingSm)))
        // The `when` names a branch for each of the three subtypes of the sealed interface, so no
        // `else` branch is needed.
        when (val action = action) {
            is HomeWidgetAction.MoreOptions -> {
                // With a null `onClick` the button still shows and takes touches, but a tap does
                // nothing.
                IconButton(onClick = { onClick?.invoke() }) {
                    Icon(
                     painterResource(action.moreIconRes), action.contentDescription, tint = colorResource(R.color.home_widget_action)
                    )
                }
            }
            is HomeWidgetAction.CustomAction -> {
                // Outlined button for custom actions
                val label = action.customActionName.asString()
                // The end padding keeps the outlined button away from the row's end edge, while
                // the icon button in the other branch gets no such inset.
                OutlinedButton(
                    onClick = { onClick?.invoke() },
                    modifier = Modifier
                        .padding(end = resolveSpacing(SpacingTokens.spacingSm))
                        .clearAndSetSemantics {
                            // `clearAndSetSemantics` drops the inner `Text` semantics, so screen
                            // readers announce this node as a single button.
                            role = Role.Button
                            // When no description is given the visible label is read instead, e.g.
                            // a label of "Ride" with a null description is announced as "Ride".
                            contentDescription = action.contentDescription ?: label
                        },
                    border = BorderStroke(1.dp, colorResource(R.color.home_widget_action)),
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = colorResource(R.color.home_widget_action))
                ) {
                    androidx.compose.material.Text(
                        text = label,
                        modifier = Modifier
                            .padding(horizontal = resolveSpacing(SpacingTokens.spacingSm))
                    )
                }
            }
            is HomeWidgetAction.BadgeAction->{
                // `badgeCount` is passed to `painterResource` as a resource ID, and nothing is
                // drawn when it is null.
                action.badgeCount?.let {
                    Icon(
                        painterResource(it), null,
                        modifier = Modifier.padding(end = resolveSpacing(SpacingTokens.spacingXs)),
                        tint = MaterialTheme.colors.secondary
                    )
                }
            }
        }
    }
}
