/*
 * Wraps any composable content in a Material3 Surface with the medium shape and enhanced shadow
 * tokens.
 */
package app.dallanor

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.designsystem.button.shadow
import app.icons2.ShadowTokens
import app.icons2.ShapeTokens
import app.mapping.table.invoke

@Composable
fun IdfmCard(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Surface(
        modifier = modifier.shadow(ShadowTokens.shadowEnhancedToken()),
        shape = ShapeTokens.shapeMediumToken(),
        content = { content() }
    )
}
