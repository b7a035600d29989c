/*
 * Draws a chip with the tab role whose background and text colors fade over 200 ms between the
 * extended theme's selected pair and the plain surface pair. The caller owns the selection: a
 * click only invokes onClick, so the chip changes look only after the caller passes a new selected
 * value.
 */
package app.transport.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import theme.extendedColors

/**
 * When content is given, it sits left of the title in the same row, spaced by the same item
 * spacing used for the padding.
 */
@Composable
fun FilterChip(
    title: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: (@Composable () -> Unit)? = null
) {
    // animateColorAsState animates from the color currently shown, so toggling selected during a
    // fade turns back from that point rather than jumping.
    val backgroundColor by animateColorAsState(
        targetValue = if (selected) {
            MaterialTheme.extendedColors.selectedBackground
        } else {
            MaterialTheme.colors.surface
        },
        animationSpec = tween(200),
        label = "tab_bg"
    )
    val textColor by animateColorAsState(
        targetValue = if (selected) {
            MaterialTheme.extendedColors.onSelectedBackground
        } else {
            MaterialTheme.colors.onSurface
        },
        animationSpec = tween(200),
        label = "tab_text"
    )
    // The clip comes before selectable so the press indication is drawn inside the medium shape,
    // not as a rectangle, and animateContentSize smooths width changes when title or content
    // changes.
    Surface(
        modifier = modifier
            .minimumInteractiveComponentSize()
            .animateContentSize()
            .clip(MaterialTheme.shapes.medium)
            .selectable(
                selected = selected,
                role = Role.Tab,
                onClick = onClick
            ),
        shape = MaterialTheme.shapes.medium,
        color = backgroundColor,
        contentColor = textColor
    ) {
        Row(
            modifier = Modifier.padding(
                vertical = SpacingTokens.itemSpacing.resolveSpacing(),
                horizontal = SpacingTokens.itemSpacing.resolveSpacing()
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.itemSpacing.resolveSpacing())
        ) {
            // Optional leading content, shown before the title
            content?.invoke()
            Text(
                text = title,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.body2
            )
        }
    }
}
