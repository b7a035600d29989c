/*
 * Holds two fixed composable lambdas. One draws the back button with a no-op back action, and the
 * other draws only a back-arrow icon tinted with the theme's onSurface color, without any click
 * handling.
 */
package roadmap.buttons

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

object RoadMapBackButtonSingletons {
    val plainLambda = @Composable {
        RoadMapBackButton()
    }
    val iconLambda = @Composable {
        RoadMapBackButtonWithIcon()
    }

    @Composable
    private fun RoadMapBackButton() {
        // The fully qualified name picks the package-level RoadMapBackButton rather than this
        // private function of the same name.
        roadmap.buttons.RoadMapBackButton(onBack = {})
    }

    @Composable
    private fun RoadMapBackButtonWithIcon() {
        Icon(
            imageVector = Icons.AutoMirrored.Default.ArrowBack,
            contentDescription = null,
            modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingSm)),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }
}
