/*
 * Holds one BoxScope lambda that shows TramLoadingStatView with the recovery loading title and
 * message. The fragment passes this lambda to IdfmBackground while its state is Loading.
 */
package elviria.recovery

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.loading.TramLoadingStatView
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources3.ResourceIds2

/** 加载状态使用的 Composable 单例体。 */
object ComposableSingletonsFragment {

    /**
     * The lambda is created once and shared, so the loading content does not allocate a new lambda
     * on each recomposition.
     */
    val recoveryComposable: @Composable BoxScope.() -> Unit = recoveryScope@{
        IdfmBackgroundContent()
    }

    @Composable
    private fun BoxScope.IdfmBackgroundContent() {
        // Small-spacing padding keeps the loading view off the background edges.
        TramLoadingStatView(
            modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingSm)),
            title = stringResource(ResourceIds2.recoveryLoadingTitle),
            subtitle = stringResource(ResourceIds2.recoveryLoadingMessage),
        )
    }
}
