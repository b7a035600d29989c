/*
 * Shows a prompt to install or update the HCE wallet, and moves on once the wallet is present. The
 * action button starts the wallet intent and sets installClicked. When the user comes back,
 * onResume shows the loading view and asks the view model to sync or get status, but only if a
 * wallet is now detected and the button was pressed. The status event then either redraws the
 * prompt or replaces this screen with one chosen by the route argument. Error events open the
 * install error screen.
 */
package com.`is`.android.billetique.nfc.ticketing.config.install

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import app.core.result.observeEvent
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.fragments.SdkCoreFragment
import com.`is`.android.billetique.nfc.databinding.InstallFragmentBinding
import com.`is`.android.billetique.nfc.models.status.CauseCode
import com.`is`.android.billetique.nfc.sav.ui.install.error.SavInstallErrorFragment
import com.`is`.android.billetique.nfc.ticketing.firstlaunch.GetStatusFragment
import com.`is`.android.billetique.nfc.ticketing.initialisation.InitialisationFragment
import app.util.bundleOf
import app.util.fromHtml2 as toHtml
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class InstallHceFragment : SdkCoreFragment<InstallViewModel>() {

    companion object {

        private const val ARG_PATH = "path"

        /**
         * Stores the route by its enum name so that path can rebuild it with valueOf.
         */
        fun newInstance(path: InstallRoute = InstallRoute.OTHER) =
            InstallHceFragment().apply {
                arguments = bundleOf(ARG_PATH to path.name)
            }
    }

    /**
     * Set only by the install button, and never reset in this class, so a resume without a prior
     * install tap sends no status request.
     */
    var installClicked: Boolean = false
    private val sdkTagManager by inject<SDKTagManager>()
    override val viewModel by viewModel<InstallViewModel>()

    private lateinit var binding: InstallFragmentBinding

    /**
     * Decides where to navigate once the wallet is available.
     */
    private val path: InstallRoute by lazy {
        // Missing arguments fall back to OTHER. A stored name that matches no constant makes
        // valueOf throw IllegalArgumentException.
        val value = arguments?.getString(ARG_PATH) ?: InstallRoute.OTHER.name
        InstallRoute.valueOf(value)
    }

    override fun hasToolbar(): ToolbarOptions? {
        return super.hasToolbar()?.apply {
            setHideNavigationIcon(false)
            setTitle(getString(R.string.ticketing_fragment_installation_requirements_title))
            // The navigation icon pops to the root instead of going back one step.
            setNavigationClickListener { popToRoot() }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = InstallFragmentBinding.inflate(inflater, container, false).apply {
            handler = InstallHandler(
                View.OnClickListener {
                    try {
                        installClicked = true
                        // installClicked is already true if this throws, so the toast path still
                        // leaves the resume check armed.
                        startActivity(nfcManager.getWalletIntent())
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(it.context, R.string.stif_ticketing_failed_open_play_store, Toast.LENGTH_SHORT).show()
                    }
                }
            )
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()

        observeEvent(viewModel.getStatusEvent, viewLifecycleOwner) {
            when {
                // The cause is checked before hasWallet. While the support still reports
                // WALLET_UPDATE_NEEDED or NO_WALLET, the prompt is redrawn and loading is hidden,
                // even if a wallet is installed.
                viewModel.selectedSupport.cause in listOf(CauseCode.WALLET_UPDATE_NEEDED, CauseCode.NO_WALLET) -> setupViews()
                // If there is no wallet and the cause is not in the list, neither branch runs and
                // the loading view stays shown.
                nfcManager.hasWallet() -> when (path) {
                    InstallRoute.FIRST_LAUNCH -> replace(GetStatusFragment())
                    InstallRoute.OTHER -> replace(InitialisationFragment())
                }
            }
        }

        observeEvent(viewModel.onErrorEvent, viewLifecycleOwner) {
            findNavController().navigate(SavInstallErrorFragment())
        }
    }

    override fun onResume() {
        super.onResume()

        if (nfcManager.hasWallet() && installClicked) {
            // Hides the card until the status or error event arrives.
            updateLoadingView(true)
            viewModel.syncOrGetStatus()
        }
    }

    private fun setupViews() {
        updateLoadingView(false)

        binding.image.setImageResource(R.drawable.ic_hce_wallet)
        // The install texts appear when the cause is NO_WALLET or no wallet is detected; otherwise
        // the update texts and icon appear. This reads sdkViewModel, while the status observer
        // reads viewModel.
        if (sdkViewModel.selectedSupport.cause == CauseCode.NO_WALLET || !nfcManager.hasWallet()) {
            binding.autorisationTitle.text = getString(R.string.ticketing_extension_required)
            binding.autorisationDescription.text = getString(R.string.ticketing_hce_install_desc).toHtml()
            binding.autorisationAction.text = getString(R.string.ticketing_hce_install_button)
            binding.updateIcon.isVisible = false
        } else {
            binding.autorisationTitle.text = getString(R.string.ticketing_melrodex_update)
            binding.autorisationDescription.text = getString(R.string.ticketing_hce_update_desc).toHtml()
            binding.autorisationAction.text = getString(R.string.ticketing_melrodex_update_button)
            binding.updateIcon.isVisible = true
        }
    }

    /**
     * The loading spinner and text are always shown together, and the card only when they are
     * hidden.
     */
    private fun updateLoadingView(isLoading: Boolean) {
        binding.loading.isVisible = isLoading
        binding.loadingText.isVisible = isLoading
        binding.cardView.isVisible = !isLoading
    }
}
