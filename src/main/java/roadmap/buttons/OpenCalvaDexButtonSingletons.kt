/*
 * Holds one fixed composable row content: an icon with end padding taken from the small spacing
 * token, followed by a text label from string resources. Keeping it in an object means the same
 * lambda instance is reused wherever it is passed.
 */
package roadmap.buttons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources6.StringIds2
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.icons.IconIds

object OpenCalvaDexButtonSingletons {
    val content: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(id = IconIds.calvaDex),
            contentDescription = null,
            modifier = Modifier.padding(end = resolveSpacing(SpacingTokens.spacingSm)),
        )
        Text(text = stringResource(StringIds2.openCalvaDex))
    }
}
