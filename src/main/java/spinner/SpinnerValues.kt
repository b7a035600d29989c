/*
 * Provides default composables for a menu spinner. One draws the closed field: an optional leading
 * icon, the selected value or placeholder text, and an arrow that turns as the menu opens. The
 * other draws one entry's text in the dropdown. Both turn the value into a label with toString,
 * use an empty string if that throws, and keep the label until the value changes.
 */
package spinner

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import com.calberio.design.R
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

/**
 * values for menu spinner
 */
object SpinnerValues {

    /**
     * Default view for single selected item
     */
    @Composable
    internal fun <T> DefaultSelectedView(
        expanded: Boolean,
        value: T?,
        @DrawableRes icon: Int?,
        text: String?,
        modifier: Modifier = Modifier,
        textStyle: TextStyle = MaterialTheme.typography.body1,
        textColor: Color = colorResource(id = R.color.spinner_placeholder_text),
        horizontalPadding: Dp = SpacingTokens.spacingXs.resolveSpacing(),
        verticalPadding: Dp = SpacingTokens.spacingXs.resolveSpacing(),
    ) {
        // Moves the arrow between 0 and 180 degrees over 300 ms at a constant rate. Halfway
        // through opening it is at 90 degrees, and when fully expanded it points the other way.
        val rotation by animateFloatAsState(
            targetValue = if (expanded) 180f else 0f,
            animationSpec = tween(durationMillis = 300, easing = LinearEasing),
            label = "icon-rotation",
        )

        val label = remember(value) {
            when {
                // A selected value takes priority over the placeholder text. If its toString
                // throws, the label is empty instead of failing the composition, and a null text
                // also becomes empty.
                value != null -> runCatching { value.toString() }.getOrDefault("")
                else -> text.orEmpty()
            }
        }

        // Icon, label and arrow sit in one vertically centered row, spaced by the small spacing
        // token, inside the given padding.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = modifier.padding(horizontal = horizontalPadding, vertical = verticalPadding),
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing()),
        ) {
            // The leading icon is drawn only when a resource id is passed, and keeps its own
            // colors because the tint is unspecified.
            if (icon != null) {
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    tint = Color.Unspecified,
                )
            }
            // Weight 1 gives the label all the width the icons leave free, which keeps the arrow
            // at the far end.
            Text(
                modifier = Modifier
                    .weight(1f),
                text = label,
                // Theme color once a value is selected, placeholder color otherwise
                color = if (value != null) MaterialTheme.colors.onSurface else textColor,
                style = textStyle,
            )
            // Applies the animated rotation from above, so the arrow turns as expanded changes.
            Icon(
                painter = painterResource(id = R.drawable.ic_spinner_arrow),
                contentDescription = null,
                tint = Color.Unspecified,
                modifier = Modifier.rotate(rotation),
            )
        }
    }

    /**
     * Default dropdown view
     */
    @Composable
    internal fun <T> DefaultDropdownView(value: T?) {
        // A null value is not swapped for placeholder text here; Kotlin's toString on null yields
        // "null".
        val text = remember(value) {
            runCatching { value.toString() }.getOrDefault("")
        }

        // Entries always use the theme's onSurface color and body1 style, with no placeholder
        // styling.
        Text(
            text = text,
            style = MaterialTheme.typography.body1,
            color = MaterialTheme.colors.onSurface,
        )
    }
}
