package prilarel.ui

import app.preferences.state.CountAlertState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import l2.u1_2
import l3.e_2
import app.ui.loading.LoadingStateView
import p1.w3_2

object PrilaRelSingletons {
    /**
     * Read afresh whenever loadingContent composes, so reassigning this also changes what the
     * loading box shows.
     */
    var progressContent: @Composable () -> Unit = {
        LoadingStateView()
    }

    // Square container sized at a 0.3 fraction, hosting the progress content.
    var loadingContent: @Composable () -> Unit = {
        Box(contentAlignment = e_2.a.e()) {
            u1_2.a(
                w3_2.g(Modifier, 0.3f).aspectRatio(1f),
                null,
                0L,
                0L,
                null,
                0.0f,
                progressContent,
                currentComposer,
                1572870,
                62
            )
        }
    }

    /**
     * Fixed Enable(true, 2) state with callbacks that ignore their arguments, so interactions in
     * this card do nothing.
     */
    var countAlertContent: @Composable () -> Unit = {
        showMyTitlesCard(
            CountAlertState.Enable(true, 2),
            { _, _ -> },
            { _ -> }
        )
    }
}
