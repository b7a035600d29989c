/*
 * Holds two shared composable lambdas, one for a context-menu item and one for a divider, that
 * callers pass around in place of fresh lambdas. Both take a ConsentType, which sets the divider
 * colour and is handed on to ContextMenuItem, so an item and the dividers around it can be styled
 * the same way.
 */
package contextmenu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.graphics2.ColorPalette

internal object ComposableSingletons {
    /**
     * Takes the item's arguments in this order and passes them unchanged to renderMenuItem, which
     * rearranges them for ContextMenuItem.
     */
    val contextMenuItemLambda: @Composable (Modifier, String, Boolean, ConsentType, @Composable (ColorPalette) -> Unit, () -> Unit) -> Unit =
        { modifier: Modifier, text: String, enabled: Boolean, consentType: ConsentType, leadingContent: @Composable (ColorPalette) -> Unit, onClick: () -> Unit ->
            renderMenuItem(
                modifier = modifier,
                text = text,
                enabled = enabled,
                consentType = consentType,
                leadingContent = leadingContent,
                onClick = onClick
            )
        }

    /**
     * Draws a divider styled by the given ConsentType.
     */
    val contextMenuLambda: @Composable (ConsentType) -> Unit = { renderDivider(consentType = it) }

    @Composable
    private fun renderDivider(consentType: ConsentType) {
        // Full-width bar of Radius.dividerHeight, with Radius.verticalPadding above and below it,
        // filled with the consent type's divider colour.
        Box(
            modifier = Modifier
                .padding(vertical = Radius.verticalPadding)
                .fillMaxWidth()
                .height(Radius.dividerHeight)
                .background(consentType.dividerColor)
        )
    }

    @Composable
    private fun renderMenuItem(
        modifier: Modifier,
        text: String,
        enabled: Boolean,
        consentType: ConsentType,
        leadingContent: @Composable (ColorPalette) -> Unit,
        onClick: () -> Unit
    ) {

        // Arguments are positional, so their order must match ContextMenuItem's parameters, which
        // put modifier fourth, not first.
        ContextMenuItem(
            text,
            enabled,
            consentType,
            modifier,
            leadingContent,
            onClick
        )
    }

}
