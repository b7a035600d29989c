/*
 * Picks between a round move button and caller-supplied content, depending on the flag read from
 * LocalA11yEnabled, and crossfades when the flag changes. BottomSheetA11yTriggerButton owns that
 * switch and passes its callback to Button. Button maps the A11yMove to an icon and a spoken
 * description, and hides itself for NONE.
 */
package ui.accessibility

import app.resources.DrawableIds
import app.resources.StringIds
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import designsystem.component.iconContentDescription
import app.icons2.ColorTokens
import app.icons2.LocalA11yEnabled
import app.mapping.table.readColor

/**
 * Shows the accessible [Button] for [a11yMove] when [LocalA11yEnabled] is set,
 * otherwise the host-supplied [content].
 */
@Composable
fun BottomSheetA11yTriggerButton(
    a11yMove: A11yMove,
    triggerBottomSheet: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = { BottomSheetA11yTriggerButtonDefaults.DefaultComponent(Modifier) },
) {
    // Keying the crossfade on the flag animates every toggle. The modifier sizes this container
    // only; Button always gets its default Modifier.
    Crossfade(LocalA11yEnabled.current, modifier) { flagOn ->
        if (flagOn) Button(a11yMove, triggerBottomSheet = triggerBottomSheet)
        else content()
    }
}

@Composable
fun Button(a11yMove: A11yMove, modifier: Modifier = Modifier, triggerBottomSheet: () -> Unit) {
    val message = stringResource(
        when (a11yMove) {
            A11yMove.UP -> StringIds.moveUpDescription
            // The when must cover every value. After a11yMove turns NONE, the fading-out button is
            // still drawn with that current value, so NONE falls back to the down resources.
            A11yMove.DOWN, A11yMove.NONE -> StringIds.moveDownDescription
        }
    )
    // Keyed on a Boolean rather than the move, so switching UP to DOWN swaps icons directly and
    // only NONE fades the button away.
    Crossfade(a11yMove != A11yMove.NONE) { flagOn ->
        if (flagOn) IconButton(
            onClick = { triggerBottomSheet() },
            modifier = modifier
                .size(50.dp)
                .shadow(6.dp, CircleShape)
                .semantics { contentDescription = message },
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = readColor(ColorTokens.background),
            ),
        ) {
            // The button's semantics already carry the move message; the icon uses the shared
            // description.
            Icon(
                painter = painterResource(when (a11yMove) {
                    A11yMove.UP -> DrawableIds.moveUpIcon
                    A11yMove.DOWN, A11yMove.NONE -> DrawableIds.moveDownIcon
                }),
                contentDescription = iconContentDescription,
                tint = readColor(ColorTokens.textOnBackground),
            )
        }
    }
}
