/*
 * Shows a card with a titled header that hides or reveals its body when tapped. One remembered
 * flag drives both the chevron's spring rotation and whether the body is composed at all. The
 * column animates its own size, so the card grows and shrinks smoothly as the body enters and
 * leaves.
 */
package design.compose.common

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import theme.extendedColors
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

@Composable
fun FoldableSection(
    title: String,
    modifier: Modifier = Modifier,
    initiallyExpanded: Boolean = false,
    @DrawableRes iconRes: Int,
    content: @Composable () -> Unit
) {
    // remember has no keys, so initiallyExpanded only seeds the flag on first composition and
    // later changes to it are ignored; the flag is also lost when the composable leaves
    // composition.
    var isExpanded by remember { mutableStateOf(initiallyExpanded) }
    // The target is 180 degrees while open and 0 while closed, so the chevron turns over; a quick
    // second tap reverses the spring from its current angle.
    val chevronRotation by animateFloatAsState(
        targetValue = if (isExpanded) 180f else 0f,
        animationSpec = spring(stiffness = 200f),
        label = "chevronRotation"
    )

    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.extendedColors.container
    ) {
        // The height change uses the same spring stiffness as the chevron, so the resize and the
        // rotation move together when the body is added or removed.
        Column(
            modifier = Modifier
                .animateContentSize(
                    animationSpec = spring(stiffness = 200f)
                )
        ) {
            // Header Row
            Row(
                modifier = Modifier
                    .background(MaterialTheme.colors.surface)
                    .clickable(role = Role.Button) { isExpanded = !isExpanded }
                    .padding(resolveSpacing(SpacingTokens.small)),
                horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.small)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(40.dp)
                )
                // weight(1f) gives the title all the width left over, which pushes the chevron to
                // the row's end.
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(end = resolveSpacing(SpacingTokens.extraSmall))
                        .weight(1f),
                    style = MaterialTheme.typography.subtitle1
                )

                // The description names the action a tap will perform, so it reads collapse while
                // open; Color.Unspecified keeps the drawable's own colours.
                Icon(
                    painter = painterResource(id = app.resources4.R.drawable.ic_chevron_down_disabled),
                    contentDescription = if (isExpanded) stringResource(R.string.collapse) else stringResource(
                        R.string.expand
                    ),
                    modifier = Modifier
                        .size(30.dp)
                        .rotate(chevronRotation),
                    tint = Color.Unspecified
                )
            }

            // Content
            if (isExpanded) {
                // The body is composed only while expanded, so any state remembered inside content
                // is discarded on collapse and starts fresh on the next expand.
                Box(
                    modifier = Modifier
                        .background(MaterialTheme.colors.surface)
                        .fillMaxWidth()
                        .padding(resolveSpacing(SpacingTokens.small))
                ) {
                    content()
                }
            }
        }
    }
}
