/*
 * Draws a clickable header row that opens and closes a section, animating the content's height and
 * the arrow's turn. The expanded flag lives in saveable state. On each layout pass the column
 * records its position in the root, so a click can scroll an optional ScrollState to that y
 * offset. The caller's onClick runs before the flag flips, and the scroll starts after it.
 */
package design.compose.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources6.StringIds2
import androidx.compose.material.MaterialTheme
import app.theme2.appTypography
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

@Composable
fun ExpendableLayout(
    headerText: String,
    modifier: Modifier = Modifier,
    headerModifier: Modifier = Modifier,
    initiallyExpanded: Boolean = false,
    scrollState: ScrollState? = null,
    headerStyle: TextStyle = MaterialTheme.appTypography.title,
    iconRes: Int? = null,
    onClick: () -> Unit = {},
    content: @Composable () -> Unit
) {
    // Keyed on initiallyExpanded, so changing that argument discards the toggled state and starts
    // again from the new value. The value survives activity recreation through saved instance
    // state.
    val isExpanded = rememberSaveable(initiallyExpanded) { mutableStateOf(initiallyExpanded) }
    val contentDescriptionCollapsed = stringResource(AppStringRes2.content_description_collapsed)
    val contentDescriptionExpanded = stringResource(AppStringRes2.content_description_expanded)

    // The arrow's description names the current state, so it uses the collapsed text while closed.
    val iconContentDescription = if (!isExpanded.value) {
        contentDescriptionCollapsed
    } else {
        contentDescriptionExpanded
    }

    // The click label is the opposite: it names the state a click leads to, so an open section
    // announces the collapsed text.
    val actionLabel = if (isExpanded.value) {
        contentDescriptionCollapsed
    } else {
        contentDescriptionExpanded
    }

    val scope = rememberCoroutineScope()

    // Holds the column's y offset in root coordinates, in pixels, rather than a height. It stays 0
    // until the first layout pass.
    val componentHeight = remember { mutableStateOf(0f) }
    // Turns the arrow from 0 to 180 degrees over 300 ms at constant speed when the section opens,
    // and back when it closes.
    val rotation = animateFloatAsState(
        targetValue = if (isExpanded.value) 180f else 0f,
        animationSpec = tween(durationMillis = 300, easing = LinearEasing), label = "dropdownRotate"
    )
    Column(modifier = modifier.onGloballyPositioned {
        componentHeight.value = it.positionInRoot().y
    }) {
        Row(
            modifier = Modifier
                .clickable(
                    onClickLabel = actionLabel,
                    role = Role.Button,
                    onClick = {
                        onClick()
                        isExpanded.value = !isExpanded.value
                        scope.launch {
                            // The offset is rounded to whole pixels, so 412.6 becomes 413. Nothing
                            // scrolls when scrollState is null, and the scroll is cancelled if
                            // this layout leaves the composition.
                            scrollState?.animateScrollTo(componentHeight.value.roundToInt())
                        }
                    }
                )
                .then(headerModifier),
            horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            iconRes?.let {
                Icon(
                    painter = painterResource(it),
                    contentDescription = stringResource(StringIds2.icon_description),
                    tint = MaterialTheme.colors.onBackground
                )
            }
            // Weight 1 makes the title take all spare width, which pushes the arrow to the end of
            // the row.
            Text(
                text = headerText,
                fontWeight = FontWeight.SemiBold,
                style = headerStyle,
                modifier = Modifier.weight(1f)
            )
            // The arrow appears only when the section starts collapsed. A section that starts
            // expanded still toggles on click but shows no arrow.
            if (!initiallyExpanded) {
                Icon(
                    imageVector = Icons.Default.KeyboardArrowDown,
                    contentDescription = iconContentDescription,
                    modifier = Modifier.rotate(rotation.value),
                    tint = MaterialTheme.colors.onBackground
                )
            }
        }
        // Content is shown only while expanded. It grows in vertically, then shrinks away and
        // leaves composition once the exit animation ends.
        AnimatedVisibility(
            visible = isExpanded.value, enter = expandVertically(), exit = shrinkVertically()
        ) {
            content()
        }
    }
}
