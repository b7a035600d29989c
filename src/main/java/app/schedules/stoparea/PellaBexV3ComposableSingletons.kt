package app.schedules.stoparea

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import k5.dp
import l2.Icon
import l2.Text
import app.resources4.DrawableIds
import p1.RowScope
import p1.Spacer
import p1.padding
import p1.size
import p1.width
import r4.painterResource
import r4.stringResource
import app.resources6.StringIds
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

// Button contents of the next departures screen
internal object PellaBexV3ComposableSingletons {

    /**
     * Each body is kept as one fixed lambda value in this object, so callers pass the same
     * instance every time.
     */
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
        // Only a text label, padded horizontally by the large spacing token.
        Text(
            text = stringResource(StringIds.paddedButtonLabel),
            modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingLg)),
        )
    }

    @Composable
    fun RowScope.buttonWithIcon() {
        Text(text = stringResource(StringIds.buttonLabel))
        Spacer(
            modifier =
                Modifier.width(resolveSpacing(SpacingTokens.spacingSm)),
        )

        // The null content description keeps accessibility services on the label text, since the
        // icon adds no meaning. Its size is fixed at 12 dp.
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
