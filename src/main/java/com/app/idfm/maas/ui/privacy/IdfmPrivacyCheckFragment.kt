/*
 * Shows the first-run consent screen and applies each of its four choices to the activity-scoped
 * PrivacyViewModel. Accept-all and configure set every tracker on or off and leave at once.
 * Accept-necessary enables the mandatory trackers, records that the initial question was asked,
 * and opens IdfmPrivacyHomeFragment, leaving only if that screen reports saved preferences. Policy
 * links open a web view activity, and stopping the fragment may send a consent-manager event.
 */
package com.app.idfm.maas.ui.privacy

import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.lifecycleScope
import com.calberio.core.util.getResultFromFragment
import com.calberio.design.compose.ui.ComposeFragment
import app.tracking2.EventNames
import kotlinx.coroutines.launch
import app.bottombar.launchActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import privacy.PrivacyViewModel
import webview.WebViewArgs

@Keep
class IdfmPrivacyCheckFragment : ComposeFragment() {

    @Composable
    override fun SetContent() {
        val controller = remember { findNavController() }
        IdfmPrivacyCheckScreen(
            onAcceptAllClicked = {
                privacyViewModel.setAllTrackersEnabled(true)
                controller.navigateBack()
            },
            onAcceptNecessary = {
                privacyViewModel.enableMandatoryTrackers()
                privacyViewModel.markInitialTrackersAsked()
                showPrivacyHome()
            },
            onConfigureClicked = {
                privacyViewModel.setAllTrackersEnabled(false)
                controller.navigateBack()
            },
            onPrivacyPolicyClicked = { (url, titleRes) ->
                controller.launchActivity(
                    "com.is.android.views.base.BaseContentWebViewActivity",
                    WebViewArgs.create(url, titleRes),
                )
            }
        )
    }

    private fun showPrivacyHome() {
        lifecycleScope.launch {
            // Opens the home fragment and waits for its result under REQUEST_KEY, reading the
            // boolean stored under RESULT_KEY.
            val result = getResultFromFragment(
                this@IdfmPrivacyCheckFragment,
                IdfmPrivacyHomeFragment(),
                IdfmPrivacyHomeFragment.REQUEST_KEY,
                { it.getBoolean(IdfmPrivacyHomeFragment.RESULT_KEY) },
            )
            // Compared with true, so any other result keeps this screen open.
            if (result == true) {
                findNavController().navigateBack()
            }
        }
    }

    override fun onBackPressed() = false

    override fun onStop() {
        super.onStop()
        // Inside this class, markInitialTrackersAsked is called only on the accept-necessary path,
        // so a stop after other exits can still send this event.
        if (!privacyViewModel.hasAskedInitialTrackers()) {
            privacyViewModel.sdkTagManager.track(EventNames.CONSENT_MANAGER.value) {
                flush()
            }
        }
    }

    /**
     * Scoped to the activity, so this is the same instance IdfmPrivacyHomeFragment uses and the
     * mandatory trackers it enables are visible there.
     */
    private val privacyViewModel: PrivacyViewModel by viewModel<PrivacyViewModel>(ownerProducer = { requireActivity() })
}
