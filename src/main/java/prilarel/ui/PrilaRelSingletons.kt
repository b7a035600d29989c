/*
 * Holds replaceable composable slots that other UI can reassign. loadingContent centres a card
 * around whatever progressContent holds, and countAlertContent shows a title card with a fixed
 * enabled state of 2.
 */
package prilarel.ui

import app.preferences.state.CountAlertState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import app.ui.loading.LoadingStateView
import androidx.compose.material.Card
import androidx.compose.foundation.layout.fillMaxWidth

object PrilaRelSingletons {
    var progressContent: @Composable () -> Unit = {
        LoadingStateView()
    }

    // Square container sized at a 0.3 fraction, hosting the progress content.
    var loadingContent: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.Center) {
            // progressContent is read each time this lambda runs, so reassigning it changes the
            // loading view on the next composition.
            Card(
                modifier = Modifier.fillMaxWidth(0.3f).aspectRatio(1f),
                content = progressContent
            )
        }
    }

    /**
     * Both callbacks ignore their arguments, so interactions with this card have no effect here.
     */
    var countAlertContent: @Composable () -> Unit = {
        showMyTitlesCard(
            CountAlertState.Enable(true, 2),
            { _, _ -> },
            { _ -> }
        )
    }
}
