/*
 * Supplies one shared composable content lambda for the outlined search-options button, which
 * draws an icon beside the search-options label. The lambda delegates to a private RowScope
 * extension, so the button's row scope is its receiver.
 */
package routev2.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources4.DrawableIds
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources6.StringIds2

/**
 * Holds the content lambda of the outlined [SearchOptionsButton] shown when there is no count.
 */
internal object SearchOptionsButtonSingletons {
    /**
     * Held as an object property, so every outlined button gets the same lambda instance instead
     * of a new one per composition.
     */
    val searchOptionsButtonLambda: @Composable RowScope.() -> Unit = {
        OutlinedButtonContent()
    }

    @Composable
    private fun RowScope.OutlinedButtonContent() {
        // The nested Row centers the icon and text vertically and adds a small end padding inside
        // the button's own content padding.
        Row(
            modifier = Modifier.padding(end = resolveSpacing(SpacingTokens.extraSmall)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null content description the icon is treated as decorative, and the label
            // alone describes the button.
            Icon(painterResource(DrawableIds.searchOptionsIcon), contentDescription = null)
            // Uses the same label and paddings as the filled variant, so text spacing matches in
            // both looks.
            Text(
                stringResource(StringIds2.searchOptions),
                modifier = Modifier.padding(
                    start = resolveSpacing(SpacingTokens.medium),
                    end = resolveSpacing(SpacingTokens.extraSmall)
                )
            )
        }
    }
}
