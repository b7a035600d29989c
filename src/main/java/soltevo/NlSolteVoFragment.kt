/*
 * Shows a Compose subscription screen driven by the view model's support-check state and routes
 * each user action to navigation, a browser tab or a refresh. SetContent collects the state and
 * passes its current value plus six callbacks to StartSubscriptionScreen, which recomposes on
 * every new state. Both subscription handlers navigate first and then send the same tracking
 * event.
 */
package soltevo

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import app.bottombar.NavigationController
import app.bottombar.ToolbarConfig
import app.cardreader2.CardReaderFragment
import app.cardreader2.RefillOrigin
import app.nl.begin.NlBeginFragment
import app.resources3.ResourceIds2
import app.util.getColorFromAttr
import com.calberio.design.compose.ui.ComposeFragment
import contract.nl.LanlaLinType
import app.resources4.ColorIds as ThemeAttrs
import app.resources4.ColorIds
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.pending.ui.PendingOperationFragment
import supportcheck.SupportCheckState
import app.tracking2.TrackingEvent as SubscriptionEvent
import app.navigation.NavigationMode
import androidx.browser.customtabs.CustomTabsIntent

class NlSolteVoFragment : ComposeFragment() {

    /**
     * Resolved lazily through Koin; every handler below reads from this one instance.
     */
    private val viewModel: NlSolteVoViewModel by viewModel()

    private fun unwrapState(state: State<SupportCheckState>) = state.value

    @Composable
    override fun SetContent() {
        // collectAsState subscribes during composition, so each new state value triggers
        // recomposition.
        val state = unwrapState(viewModel.state.collectAsState())

        // The callbacks are positional and all share the type () -> Unit, so a reordering still
        // compiles but wires buttons to the wrong actions.
        StartSubscriptionScreen(
            state,
            ::startSubscriptionClickListener,
            ::navigateToPendingOperation,
            ::startSubscriptionPassClickListener,
            ::onClickSubscribeNoPass,
            ::onQuit,
            ::onRefresh
        )
    }

    /**
     * The overflow icon takes the toolbar's icon colour.
     */
    override fun hasToolbar(): ToolbarConfig? = ToolbarConfig(
        overFlowIconTint = ColorIds.toolbarIconColor,
        title = getString(ResourceIds2.nlSolteVoTitle),
        elevation = 0f,
    )

    private fun onRefresh() {
        // No result is returned here; refreshed data reaches the screen through the collected
        // state.
        viewModel.refresh()
    }

    private fun onQuit() {
        findNavController().navigateBack()
    }

    private fun startSubscriptionClickListener() {
        // The second argument is passed as false.
        findNavController().navigateTo(NlBeginFragment.newInstance(LanlaLinType.SMARTPHONE, false)
        )

        viewModel.sdkTagManager.track {
            // The same event name is sent by the pass flow below.
            trackBatchEvent(SubscriptionEvent.SOUSCRIPTION_NL.value)
            configureMatomo { setClickName(SubscriptionEvent.SOUSCRIPTION_NL.value) }
        }
    }

    private fun startSubscriptionPassClickListener() {
        // The card reader is told that this refill began from the subscription, and it replaces
        // the current screen.
        val intent =
            CardReaderFragment.newInstance(
                action = RefillOrigin.NL_SUBSCRIPTION,
                navMode = NavigationMode.REPLACE,
            )

        findNavController().navigateTo(intent)

        viewModel.sdkTagManager.track {
            trackBatchEvent(SubscriptionEvent.SOUSCRIPTION_NL.value)
            configureMatomo { setClickName(SubscriptionEvent.SOUSCRIPTION_NL.value) }
        }
    }

    private fun onClickSubscribeNoPass() {
        val intent = CustomTabsIntent.Builder().setShareState(2).setShowTitle(true).build()

        // requireActivity throws if the fragment is no longer attached.
        intent.launchUrl(requireActivity(), Uri.parse(viewModel.url))
    }

    private fun navigateToPendingOperation() {
        findNavController().navigateTo(PendingOperationFragment()
        )
    }
}
