/*
 * Lays out a horizontally centred loading column: a SupportContentCard filled with
 * WatchLoadingSingletons.lambda, a fixed 50dp gap, then MovingTram below.
 */
package app.ui.install

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.loading.MovingTram
import watch.ui.commons.SupportContentCard

@Composable
fun WatchLoadingScreen(modifier: Modifier = Modifier) {
    // The caller's modifier sets the column's size and position.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SupportContentCard(
            content = WatchLoadingSingletons.lambda
        )
        Spacer(modifier = Modifier.height(height = 50.dp))
        MovingTram()
    }
}
