/*
 * Compose screen that stacks an optional spinner, a title and a message in a centered column. It
 * holds no state, so the caller updates it by switching showAnimation or passing new texts.
 */
package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * A waiting screen with its title and message; showAnimation adds the spinner above them.
 */
@Composable
fun LoadingScreen(
    title: String,
    message: String,
    showAnimation: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, and full width and 16 dp padding are added after it.
    // Children are spaced 16 dp apart and centered horizontally.
    Column(
        modifier = modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (showAnimation) CircularProgressIndicator()
        Text(text = title, style = MaterialTheme.typography.titleMedium, textAlign = TextAlign.Center)
        Text(text = message, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
    }
}
