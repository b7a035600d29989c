/*
 * Shows a Compose screen for setting up a paired watch, keeps its state in the view model, and
 * turns the screen's callbacks into navigation, toolbar changes and alert dialogs. While resumed,
 * the fragment listens for capability changes and forwards them to the view model. On resume it
 * also asks for the watch status when the current status is undefined or reports no NFC agent.
 * When setup finishes, it either posts a positive result to the parent fragment manager and goes
 * back, or opens the watch content screen, depending on the flag passed to newInstance.
 */
package app.startup

import android.view.LayoutInflater
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.bottombar.ToolbarConfig
import dialog.createDialogFromFragment
import logging.Logger2
import app.resources3.ColorIds
import app.resources3.ResourceIds2
import app.resources6.StyleIds
import app.resources4.DrawableIds
import app.resources6.StringIds2
import app.ui.binding5.ImageTextBinding2
import app.ui.install.InitialisationWatchScreen
import app.util.bundleOf
import app.util.getColorFromFragment
import com.`is`.android.billetique.nfc.watch.ui.content.WatchContentFragment
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.calberio.design.compose.ui.ComposeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.`is`.android.billetique.nfc.watch.util.WatchInitStatus

class InitialisationWatchFragment : ComposeFragment(), CapabilityClient.OnCapabilityChangedListener {

    /*
     * Members
     */

    private val viewModel: InitialisationWatchViewModel by viewModel()

    /**
     * Read lazily from the arguments. It is null when there are no arguments or the key is absent,
     * and the later `== true` check treats null like false.
     */
    private val closeAfterInit: Boolean? by lazy {
        arguments?.get(INTENT_CLOSE_AFTER_INIT) as Boolean?
    }

    /**
     * Kept as one instance so updateToolbarTitle can change the title first set in hasToolbar and
     * publish it again.
     */
    private val toolbar: ToolbarConfig = ToolbarConfig()

    /*
     * Overrides
     */

    override fun hasToolbar(): ToolbarConfig? {
        toolbar.run {
            title = getString(ResourceIds2.watchInitToolbarTitle)
            bgColor = getColorFromFragment(ColorIds.toolbarBackground)
            elevation = 0f
        }
        return toolbar
    }

    override fun onPause() {
        super.onPause()
        // Removes the same listener and capability name added in onResume, so capability callbacks
        // arrive only while the fragment is resumed. When the view model returns no node client,
        // neither the add nor the remove happens.
        viewModel.getNodeClientOrNull()?.removeListener(this, "idfm_remote_ticketing_wear_app")
    }

    override fun onResume() {
        super.onResume()
        viewModel.getNodeClientOrNull()?.addListener(
            // The fragment who manage the callback
            this@InitialisationWatchFragment,
            // Name of the capability
            "idfm_remote_ticketing_wear_app",
        )
        // Reads the current status once at resume. For example, NO_NFC_AGENT_ON_WATCH triggers a
        // new status request, while any other status other than UNDEFINED leaves the state
        // unchanged.
        when (viewModel.observeWatchEvents().value.initStatus) {
            WatchInitStatus.UNDEFINED,
            WatchInitStatus.NO_NFC_AGENT_ON_WATCH, -> {
                viewModel.requestWatchStatus()
            }

            else -> Unit
        }
    }

    @Composable
    override fun SetContent() {

        val context = LocalContext.current

        // The context is captured from the composition so action requests receive it; the
        // remaining callbacks are passed as method references.
        InitialisationWatchScreen(
            viewModel = viewModel,
            onActionRequested = {
                viewModel.onActionRequested(context)
            },
            onCancel = {
                findNavController().navigateBack()
            },
            onError = ::errorAlert,
            watchNotFound = ::watchNotFoundAlert,
            updateToolbarTitle = ::updateToolbarTitle,
            requestWatchSupportStatus = viewModel::requestSupportStatus,
            navigateToWatchContent = ::navigateToWatchContent,
        )

    }

    /*
     * Interface methods
     */
    override fun onCapabilityChanged(capabilityInfo: CapabilityInfo) {
        viewModel.onCapabilityChanged(capabilityInfo)
    }

    /*
     * Methods
     */

    private fun navigateToWatchContent() {
        // Resets and refreshes the view model on both exit paths, whether returning a result or
        // opening the content screen.
        viewModel.resetAndRefresh()
        if (closeAfterInit == true) {
            val bundle = bundleOf("init_result" to true)
            // Uses the same key and field as errorAlert, which posts false, so a listener gets
            // true only on this success path.
            parentFragmentManager.setFragmentResult("from_sav", bundle)
            findNavController().navigateBack()
        } else {
            findNavController().navigateTo(WatchContentFragment())
        }
    }

    private fun updateToolbarTitle(mainTitle: Int) {
        toolbar.title = this.getString(mainTitle)
        updateNavComponent(toolbar, ToolbarConfig::class)
    }

    private fun errorAlert() {
        // Logs the current status name before reporting the failure.
        Logger2.log("ERROR WATCH INIT STATUS: ${viewModel.observeWatchEvents().value.initStatus.name}")
        parentFragmentManager.setFragmentResult(
            "from_sav",
            bundleOf("init_result" to false),
        )
        // Posts a false result and goes back, then builds an error dialog whose button only
        // dismisses it; `?.show()` skips showing when no dialog is returned.
        findNavController().navigateBack()
        createDialogFromFragment(StyleIds.dialogTheme) { builder ->

            val binding = ImageTextBinding2.inflate(LayoutInflater.from(context))
            val title = getString(StringIds2.watchInitErrorTitle)
            val message = getString(StringIds2.watchInitErrorMessage)
            binding.icon.setImageResource(DrawableIds.watchInitErrorIcon)
            binding.title.text = title
            binding.subtitle.text = message
            builder.setView(binding.root)
            builder.setNeutralButtonRes(
                ResourceIds2.alertButtonLabel,
                onClicked = {
                    it.dismiss()
                }
            )
        }?.show()
    }

    private fun watchNotFoundAlert() {
        createDialogFromFragment(StyleIds.dialogTheme) { builder ->
            val binding = ImageTextBinding2.inflate(LayoutInflater.from(context))
            binding.icon.setImageResource(DrawableIds.watchNotFoundIcon)
            binding.title.text = getString(ResourceIds2.watchNotFoundTitle)
            binding.subtitle.text = getString(ResourceIds2.watchNotFoundMessage)
            builder.setView(binding.root)
            // Unlike the error dialog, this button navigates back, and this path posts no fragment
            // result.
            builder.setNeutralButtonRes(
                ResourceIds2.alertButtonLabel,
                onClicked = {
                    findNavController().navigateBack()
                }
            )
        }?.show()
    }

    companion object {

        const val INTENT_CLOSE_AFTER_INIT: String = "intent_close_after_init"

        /**
         * Stores the flag in the arguments, where closeAfterInit reads it. The default of false
         * means the watch content screen opens after setup.
         */
        fun newInstance(
            closeAfterInit: Boolean = false,
        ): InitialisationWatchFragment =
            InitialisationWatchFragment().apply {
                arguments = bundleOf(INTENT_CLOSE_AFTER_INIT to closeAfterInit)
            }

    }

}
