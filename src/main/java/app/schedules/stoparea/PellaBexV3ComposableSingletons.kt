/*
 * Holds three reusable button-content lambdas for a Row, each delegating to a RowScope extension
 * below. One shows the label, a small gap and a 12 dp trailing icon. One shows the label alone.
 * The third shows a different label with large horizontal padding. Keeping the lambdas as object
 * vals means the same instance is passed each time.
 */
package app.schedules.stoparea

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.Icon
import androidx.compose.material.Text
import app.resources4.DrawableIds
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources6.StringIds
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

// Button contents of the next departures screen
internal object PellaBexV3ComposableSingletons {

    val buttonWithIconContent: @Composable RowScope.() -> Unit = {
        buttonWithIcon()
    }

    val buttonTextContent: @Composable RowScope.() -> Unit = {
        buttonText()
    }

    val buttonIconContent: @Composable RowScope.() -> Unit = {
        buttonIcon()
    }

    @Composable
    fun RowScope.buttonIcon() {
        // Despite the function's name, this renders only text, with large-token padding on both
        // sides and no icon.
        Text(
            text = stringResource(StringIds.paddedButtonLabel),
            modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingLg)),
        )
    }

    @Composable
    fun RowScope.buttonWithIcon() {
        Text(text = stringResource(StringIds.buttonLabel))
        // The small spacing token sets the gap between the label and the trailing icon.
        Spacer(
            modifier =
                Modifier.width(resolveSpacing(SpacingTokens.spacingSm)),
        )

        // A null contentDescription makes accessibility services skip the icon, so only the label
        // is announced.
        Icon(
            painter = painterResource(DrawableIds.buttonTrailingIcon),
            contentDescription = null,
            modifier =
                Modifier.size(width = 12.dp, height = 12.dp),
        )
    }

    @Composable
    fun RowScope.buttonText() {
        Text(text = stringResource(StringIds.buttonLabel))
    }
}
