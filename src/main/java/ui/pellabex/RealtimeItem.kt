package ui.pellabex

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import java.util.concurrent.TimeUnit
import kotlinx.collections.immutable.ImmutableList

/** The next real-time departures of a row: the wait before each one ([arrivals], epoch milliseconds), "N min". */
@Composable
fun RealtimeItem(
    arrivals: ImmutableList<Long>,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingXs.resolveSpacing())) {
        arrivals.forEach { time ->
            val minutes = TimeUnit.MILLISECONDS.toMinutes(time - System.currentTimeMillis()).coerceAtLeast(0)
            Text(text = "$minutes min", style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Bold)
        }
    }
}
