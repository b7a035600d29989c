/*
 * Defines a home-screen widget item that shows an alert message with a single button. Both texts
 * come from string resource ids. A button tap runs a caller-supplied action with the hosting
 * fragment, inside that fragment's lifecycle scope.
 */
package app.obvovel

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.bottombar.NavFragment
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.widgets.WidgetItem as HomeWidget
import kotlinx.coroutines.launch

/**
 * As a data class, equality and hashing include the onClick lambda, so two widgets with the same
 * resource ids compare unequal unless their lambdas are equal.
 */
data class NlAlertWidget(val messageRes: Int, val buttonMessageRes: Int, val onClick: (Fragment) -> Unit): HomeWidget() {

    @Composable
    override fun ComposableItem(paddingValues: PaddingValues, fragment: NavFragment) {
        // Start and end padding are resolved as left-to-right whatever the real layout direction
        // is. The bottom padding ignores the passed value and uses the large spacing token
        // instead.
        AlertMessage(
                messageText = stringResource(
                        messageRes
                ),
                modifier = Modifier.padding(
                        start = paddingValues.calculateStartPadding(LayoutDirection.Ltr),
                        top = paddingValues.calculateTopPadding(),
                        end = paddingValues.calculateEndPadding(LayoutDirection.Ltr),
                        bottom = resolveSpacing(
                                SpacingTokens.spacingLg
                        )
                ),
                buttonText = stringResource(
                        buttonMessageRes
                ),
                onClick = {
                    // Runs the click action in the hosting fragment's lifecycle scope
                    fragment.lifecycleScope.launch {
                        onClick(fragment)
                    }
                }
        )
    }
}
