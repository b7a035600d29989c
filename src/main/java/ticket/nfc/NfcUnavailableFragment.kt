/*
 * Shows a screen saying NFC is unavailable, with a button that opens the NFC settings or, failing
 * that, the general settings. Values arriving through onStateChanged switch between the container
 * and header views. State 3 also starts a delayed check that repeats on the UI thread until
 * nfcManager reports NFC enabled, then stops polling and returns to the previous screen. Polling
 * is also cancelled when the view is destroyed. Creating the fragment logs a tracking event chosen
 * by whether the SDK view model reports availability.
 */
package ticket.nfc

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.bottombar.ToolbarConfig
import app.nfc.support.SdkViewModel
import app.nfc.ui.BaseNavigationFragment
import app.resources3.ResourceIds2
import app.tracking2.ContactUsAltetroRefillEvent
import app.ui.binding5.ScrollCardBinding3
import app.util.bundleOf
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * NFC Unavailable fragment
 */
class NfcUnavailableFragment : BaseNavigationFragment(), StateListener {

    companion object {
        private const val SHOW_BACK_ARGS = "SHOW_BACK_ARGS"
        private const val ALLOW_BACK_PRESS_ARGS = "ALLOW_BACK_PRESS_ARGS"

        /**
         * creates the fragment
         *
         * @param showBack       : whether to display back button in the toolbar
         * @param allowBackPress : tells if back button press/back navigation is allowed
         */
        fun create(showBack: Boolean, allowBackPress: Boolean? = true) = NfcUnavailableFragment().apply {
            // This assignment replaces any existing arguments, and putAll then adds the back-press
            // flag to the same bundle.
            arguments = bundleOf(SHOW_BACK_ARGS to showBack)
            arguments?.putAll(bundleOf(ALLOW_BACK_PRESS_ARGS to allowBackPress))
        }
    }

    private lateinit var binding: ScrollCardBinding3

    /**
     * provides sdkViewModel
     */
    private val sdkViewModel by viewModel<SdkViewModel>()

    /**
     * handler to post runnable to check nfc status
     */
    private val handler: Handler = Handler()

    /**
     * runnable to check nfc status
     */
    private val nfcCheckRunnable: Runnable =
        Runnable {
            // When the fragment has no activity, nothing runs and nothing is re-posted, so the
            // loop ends.
            activity?.runOnUiThread {
                if (!nfcManager.isNfcEnabled()) {
                    // NFC still not available, we repeat a check
                    handler.postDelayed(nfcCheckRunnable, 500)
                } else {
                    // NFC is available again, back to previous state
                    stopPolling()
                    backToPrevious()
                }
            }
        }

    /**
     * Get the whether to display back button in the toolbar
     */
    private val isShowBack: Boolean by lazy {
        // Missing arguments or a missing key both give false, which hides the navigation icon.
        arguments?.getBoolean(SHOW_BACK_ARGS, false) ?: false
    }

    /**
     * Provides the toolbar configuration for this page
     */
    override fun hasToolbar(): ToolbarConfig? {
        // A null config from the base class is returned as null and left unchanged.
        return super.hasToolbar()?.apply {
            hideNavigationIcon = !isShowBack
            title = getString(ResourceIds2.nfcUnavailableTitle)
        }
    }

    override fun onStateChanged(state: Int) {
        // Changes that arrive while the fragment is below STARTED are dropped and not replayed
        // later.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            if (state == 1) {
                binding.container.visibility = View.VISIBLE
                binding.header.root.visibility = View.GONE
            } else {
                binding.container.visibility = View.GONE
                binding.header.root.visibility = View.VISIBLE
                // The first check runs after 2000 ms. While NFC stays off, checks follow at 2500,
                // 3000, 3500 ms and so on.
                if (state == 3) {
                    handler.postDelayed(nfcCheckRunnable, 2000)
                }
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Defaults to true when the flag or the arguments are absent.
        return arguments?.getBoolean(ALLOW_BACK_PRESS_ARGS, true) ?: true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Chooses between two event names by whether the view model reports availability. The
        // block configures both trackers with empty settings.
        sdkViewModel.sdkTagManager.track(
            if (sdkViewModel.isAvailable()) {
                ContactUsAltetroRefillEvent.TICKETINGERROR_RCE_LOADING_NFC_UNABLED.value
            } else {
                ContactUsAltetroRefillEvent.TICKETINGERROR_LOADING_NFC_UNABLED.value
            },
            {
                configureMatomo { }
                configureSolraren { }
            }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ScrollCardBinding3.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes pending checks so the runnable stops re-posting itself after the view is gone.
        stopPolling()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.titleView.setText(getString(ResourceIds2.nfcUnavailableMessage))
        binding.button.setOnClickListener { openNfcSettings(it) }
    }

    private fun openNfcSettings(view: View?) {
        try {
            // Some devices have no activity for the NFC settings action, so the catch falls back
            // to the general settings screen.
            val intent = Intent(Settings.ACTION_NFC_SETTINGS)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val intent = Intent(Settings.ACTION_SETTINGS)
            startActivity(intent)
        }
    }

    private fun stopPolling() {
        // Drops every pending post of the runnable, both the initial 2000 ms one and any 500 ms
        // repeat.
        handler.removeCallbacks(nfcCheckRunnable)
    }
}
