/*
 * Holds two composable lambdas. toggleContent renders languageAndAccessibilityScreen with fixed
 * arguments, and screenContent shows a loading row.
 */
package app.ui.languageaccess

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.evdenex.UpdateLanguageState
import app.resources.R

object EvdeNexComposables {
    /**
     * The arguments are constants, so this lambda always renders the same state of that screen.
     */
    val toggleContent: @Composable () -> Unit = {
        languageAndAccessibilityScreen(
            0,
            true,
            UpdateLanguageState(true)
        )
    }
    /**
     * Lays out a spinner followed by the loading text, centred vertically across the full width.
     * The row has large outer padding, and the text has extra-large spacing before it.
     */
    val screenContent: @Composable () -> Unit = {
        val spacingLg = SpacingTokens.spacingLg
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(resolveSpacing(spacingLg)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            CircularProgressIndicator()
            Text(
                stringResource(R.string.loading),
                modifier = Modifier.padding(start = resolveSpacing(SpacingTokens.spacingXxl)),
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}
