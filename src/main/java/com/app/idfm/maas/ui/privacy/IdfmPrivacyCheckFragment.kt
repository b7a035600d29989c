package com.app.idfm.maas.ui.privacy

import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.lifecycleScope
import com.calberio.core.util.getResultFromFragment
import com.calberio.design.compose.ui.ComposeFragment
import app.tracking2.EventNames
import kotlinx.coroutines.launch
import navigation.navigateToActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import privacy.PrivacyViewModel
import privacycheck.privacyCheckScreen
import webview.WebViewArgs

@Keep
class IdfmPrivacyCheckFragment : ComposeFragment() {

    @Composable
    override fun SetContent() {
        val controller = remember { findNavController() }
        privacyCheckScreen(
            onAcceptAll = {
                privacyViewModel.setAllTrackersEnabled(true)
                controller.navigateUp()
            },
            onAcceptNecessary = {
                privacyViewModel.enableMandatoryTrackers()
                privacyViewModel.markInitialTrackersAsked()
                showPrivacyHome()
            },
            onConfigure = {
                privacyViewModel.setAllTrackersEnabled(false)
                controller.navigateUp()
            },
            onLinkClick = { (url, titleRes) ->
                navigateToActivity(
                    controller,
                    "com.is.android.views.base.BaseContentWebViewActivity",
                    WebViewArgs.create(url, titleRes),
                )
            }
        )
    }

    private fun showPrivacyHome() {
        lifecycleScope.launch {
            val result = this@IdfmPrivacyCheckFragment.getResultFromFragment(
                fragment = IdfmPrivacyHomeFragment(),
                IdfmPrivacyHomeFragment.REQUEST_KEY,
                { getBoolean(IdfmPrivacyHomeFragment.RESULT_KEY) },
            )
            // Null or false means the home screen closed without saving, so this screen stays open
            // and consent is still asked.
            if (result == true) {
                findNavController().navigateUp()
            }
        }
    }

    override fun onBackPressed() = false

    override fun onStop() {
        super.onStop()
        // Sends the consent-manager event only while initial trackers are unasked; the
        // accept-necessary path marks them asked before opening the home screen.
        if (!privacyViewModel.hasAskedInitialTrackers()) {
            privacyViewModel.sdkTagManager.track(EventNames.CONSENT_MANAGER.value) {
                flush()
            }
        }
    }

    /**
     * Scoped to the activity, as in IdfmPrivacyHomeFragment, so tracker choices made on either
     * screen are held in one shared view model.
     */
    private val privacyViewModel: PrivacyViewModel by viewModel<PrivacyViewModel>(ownerProducer = { requireActivity() })
}
