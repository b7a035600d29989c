/*
 * Hosts LoadSolidarityScreen in a Compose fragment, feeding it the view model's state and turning
 * its callbacks into navigation. Both tag-scan paths open CardReaderFragment through
 * navigateWithResult and register a result listener under "REQUEST_GO_BACK". When the result
 * arrives, the fragment asks the view model either to fetch pending operations or to write the
 * chosen operation. The backNavigationEnabled flag, cleared by the screen's hideToolbar callback,
 * decides whether hasToolbar returns a styled config or null. Links are opened through the view
 * model's openBrowser object once the string resource holding the URL is resolved.
 */
package solidarity.ui

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calberio.design.idfm.compose.components.common.IdfmBackground
import app.bottombar.NavigationController
import app.bottombar.ToolbarConfig
import app.cardreader2.CardReaderFragment
import app.cardreader2.RefillOrigin
import app.resources3.ColorIds
import app.resources3.ResourceIds2
import app.util.getColorFromFragment
import com.calberio.design.compose.ui.ComposeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Load Solidarity fragment.
 * User can read NFC tag to check pending operations and write them.
 */
class LoadSolidarityFragment : ComposeFragment(titleRes = ResourceIds2.loadSolidarityTitle) {

    /**
     * Resolved lazily through Koin. It supplies the screen state and performs every read, write
     * and reset that the result listeners trigger.
     */
    private val viewModel: LoadSolidarityViewModel by viewModel<LoadSolidarityViewModel>()

    /**
     * Read by hasToolbar. It starts true and is only ever set to false, by the hideToolbar
     * callback, so once hidden the toolbar stays hidden for this fragment instance.
     */
    private var backNavigationEnabled: Boolean = true

    /**
     * When enabled, the parent's config is changed in place to the toolbar background color with
     * zero elevation. It returns null when the flag is cleared or when the parent itself returns
     * null.
     */
    override fun hasToolbar(): ToolbarConfig? {
        return if (backNavigationEnabled) {
            super.hasToolbar()?.let { config ->
                config.apply {
                    this.bgColor = getColorFromFragment(colorValue = ColorIds.toolbarBackground)
                    this.elevation = 0f
                }
            }
        } else {
            null
        }
    }

    @Composable
    override fun SetContent() {

        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
        // state updates pause while the fragment is in the background.
        val state = viewModel.state.collectAsStateWithLifecycle()

        IdfmBackground {
            // In hideToolbar the flag is cleared before applyInteractions runs. Any toolbar
            // recomputation it triggers therefore already gets null from hasToolbar.
            LoadSolidarityScreen(state = state.value ,
                hideToolbar = {
                    backNavigationEnabled = false
                    this@LoadSolidarityFragment.findNavController().applyInteractions(interactions = this@LoadSolidarityFragment, false)
                },
                navigateToTagScanForCheckingPending = {
                    navigateToTagScanForCheckingPending()
                },
                navigateToTagScanForWriting = { operationId ->
                    navigateToTagScanForWriting(operationId = operationId)
                },
                navigateToCardContent = {
                    navigateToCardContent(
                    )
                },
                openBrowser = { url ->
                    openBrowser(linkProperty = url)
                },
                goBack = {
                    navigateBack()
                })
        }
    }

    private fun navigateBack() {
        findNavController().navigateBack()
    }

    /**
     * Tag scan to check values of the tag
     */
    private fun navigateToTagScanForCheckingPending() {
        // The reader's result goes to configureNavigateBack, which then asks the view model for
        // the pending operations on the scanned pass.
        this.findNavController().navigateWithResult(
            fragment = CardReaderFragment.newInstance(titleRes = ResourceIds2.loadSolidarityTitle, readCardReasonRes = ResourceIds2.loadSolidarityScanDescription, action = RefillOrigin.READ_TAG),
            callback = ::configureNavigateBack
        )
    }

    /**
     * Tag scan to write the new value of the tag
     */
    private fun navigateToTagScanForWriting(operationId: String) {
        // The view model state is cleared before the scan starts, so the screen does not keep
        // showing the previous read while the write is in progress.
        viewModel.reset()
        // The callback's receiver is the result holder, passed on as holder. operationId is
        // captured here so the listener knows which operation to write.
        this.findNavController().navigateWithResult(
            fragment = CardReaderFragment.newInstance(titleRes = ResourceIds2.loadSolidarityTitle, readCardReasonRes = ResourceIds2.loadSolidarityScanDescription, action = RefillOrigin.READ_TAG),
            callback = {
                configureTagScanResult(operationId = operationId, holder = this)
            }
        )
    }

    /**
     * No callback is given, so no result listener is registered and this read never reaches the
     * view model.
     */
    private fun navigateToCardContent() {
        this.findNavController().navigateWithResult(
            fragment = CardReaderFragment.newInstance(action = RefillOrigin.READ_CONTENT)
        )
    }

    /**
     * Both configure methods use the same request key. Which action runs depends only on which
     * listener was set for that navigation.
     */
    private fun configureNavigateBack(holder: NavigationController.FragmentResultHolder) {
        holder.requestKey = "REQUEST_GO_BACK"
        holder.setResultListener(block = { bundle ->
            onGoBackResult(bundle = bundle)
        })
    }


    private fun configureTagScanResult(operationId: String, holder: NavigationController.FragmentResultHolder) {
        holder.requestKey = "REQUEST_GO_BACK"
        holder.setResultListener(block = { bundle ->
            onTagScanResult(operationId = operationId, bundle = bundle)
        })
    }

    /**
     * The bundle's contents are ignored, so any result under the key triggers a fresh read of
     * pending operations.
     */
    private fun onGoBackResult(bundle: Bundle) {
        viewModel.getPendingOnPassScanned()
    }

    /**
     * The bundle's contents are ignored here too. Any result starts the write for the captured
     * operationId.
     */
    private fun onTagScanResult(operationId: String, bundle: Bundle) {
        viewModel.writePendingOnPassScanned(operationId = operationId)
    }

    /**
     * Helper method to open a URL in browser.
     */
    private fun openBrowser(linkProperty: Int) {
        // getContext returns null when the fragment is not attached, and in that case the click
        // does nothing. linkProperty is a string resource id whose text is the URL.
        val context = this.getContext()
        if (context != null) {
            val iSSBox = viewModel.openBrowser
            iSSBox.openLink(
                context = context,
                url = context.getString(linkProperty)
            )
        }
    }
}
