/*
 * Lays out an onboarding screen as a column of groups built with Group. Each group is a
 * full-width, horizontally centred column whose children are spaced by the small spacing token.
 */
package pelnedex.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.icons2.SpacingTokens
import app.theme.spacing
import app.compose.j

@Composable
fun Group(block: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(spacing(SpacingTokens.spacingS)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        block()
    }
}

@Composable
fun OnBoardingScreen(modifier: Modifier = Modifier, onDismiss: () -> Unit = {}) {
    // Padding is added after the caller's modifier. The two empty groups still count as children,
    // so spacedBy puts the large gap between them and the third group, which passes onDismiss to
    // j.
    Column(
        modifier = modifier
            .padding(top = spacing(SpacingTokens.spacingL))
            .padding(horizontal = spacing(SpacingTokens.spacingM)),
        verticalArrangement = Arrangement.spacedBy(spacing(SpacingTokens.spacingL)),
        horizontalAlignment = Alignment.Start
    ) {
        Group {}
        Group {}
        Group {
            j(onDismiss) {}
        }
    }
}
