/*
 * Runs a repository refresh behind a gradient screen and leaves once it ends. The fragment
 * collects UpdateViewModel's state: Loading waits, Done navigates back and posts a complete event,
 * and Error navigates back and posts the default payment failure. Both events go to the
 * activity-scoped SdkViewModel, so they reach whoever shares that activity.
 */
package ticketing.initialisation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.nfc.support.SdkViewModel
import app.resources3.ColorIds
import app.resources3.ResourceIds2
import app.ticketing.error.PaymentFailure
import design.compose.common.GradientBackground
import app.util.getColorFromFragment
import com.calberio.design.compose.ui.ComposeFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class UpdateFragment : ComposeFragment(titleRes = ResourceIds2.update_title) {

    val updateViewModel by viewModel<UpdateViewModel>()
    /**
     * Scoped to the activity, not the fragment, so the instance outlives this screen after it is
     * popped.
     */
    private val sdkViewModel by activityViewModel<SdkViewModel>()

    @Composable
    override fun SetContent() {
        val updateState = updateViewModel.state.collectAsStateWithLifecycle()
        // Keyed on the state value, so the block reruns only when the state changes, not on every
        // recomposition.
        LaunchedEffect(updateState.value) {
            when (updateState.value) {
                UpdateState.Done -> {
                    findNavController().navigateBack()
                    sdkViewModel.postCompleteEvent()
                }
                UpdateState.Error -> {
                    findNavController().navigateBack()
                    sdkViewModel.postError2(PaymentFailure.default)
                }
                UpdateState.Loading -> {
                    // Nothing to do
                }
            }
        }
        GradientBackground(content = ComposableSingletons.composableLambda)
    }

    /**
     * Changes the toolbar only when the parent returns one: it uses the slot colour, has no
     * shadow, and the navigation icon acts as back.
     */
    override fun hasToolbar() = super.hasToolbar()?.apply {
        bgColor = getColorFromFragment(ColorIds.color_slot_24)
        elevation = 0f
        navigationClickListener = android.view.View.OnClickListener { onBackPressed() }
    }
}
