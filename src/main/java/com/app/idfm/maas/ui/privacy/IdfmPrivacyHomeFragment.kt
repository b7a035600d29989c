/*
 * Shows the tracker consent settings from PrivacyViewModel state and reports through a fragment
 * result whether the user saved them. When the view is created it posts false under REQUEST_KEY
 * and sends a confidentiality tracking event. Each toggle goes straight to the view model. Save
 * applies the tracker states and shows a success dialog, whose callback posts true and navigates
 * back. IdfmPrivacyCheckFragment reads this result to decide whether to leave.
 */
package com.app.idfm.maas.ui.privacy

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.setFragmentResult
import app.util.bundleOf
import com.calberio.design.compose.ui.ComposeFragment
import app.tracking2.ContactUsAltetroRefillEvent
import legal.R
import app.bottombar.ToolbarConfig
import app.bottombar.launchActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import privacy.PrivacyViewModel
import com.app.idfm.maas.ui.privacy.components.IdfmPrivacyScreen
import strings.StringResources
import webview.WebViewArgs

@Keep
class IdfmPrivacyHomeFragment : ComposeFragment() {

    /**
     * Activity-scoped, so it is the same instance IdfmPrivacyCheckFragment changed before opening
     * this screen.
     */
    private val viewModel: PrivacyViewModel by viewModel<PrivacyViewModel>(ownerProducer = { requireActivity() })

    override fun hasToolbar() = ToolbarConfig(title = getString(R.string.routinex_settings_cgu))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // False is posted before any interaction, so REQUEST_KEY can carry true only through the
        // Save dialog callback.
        setFragmentResult(false)

        viewModel.sdkTagManager.track(ContactUsAltetroRefillEvent.CONFIDENTIALITY.value) {
            matomo { }
            solraren { }
        }
    }

    @Composable
    override fun SetContent() {
        val context = LocalContext.current
        val state = viewModel.state.collectAsState()
        val trackers = state.value.trackers
        // True when at least one tracker is enabled, not only when all are: trackers [on, off]
        // give true. It is recomputed only when the trackers list changes.
        val allEnabled = remember(trackers) { trackers.any { it.enabled } }
        val mandatoryTrackers = state.value.mandatoryTrackers
        IdfmPrivacyScreen(
            allTrackersEnabled = allEnabled,
            trackers,
            mandatoryTrackers,
            onAllPrivacyChecked = viewModel::updateAllTrackers,
            onPrivacyChecked = viewModel::updateTracker,
            onPrivacyClicked = { (url, titleRes) ->
                findNavController().launchActivity(
                    "com.is.android.views.base.BaseContentWebViewActivity",
                    WebViewArgs.create(url, titleRes),
                )
            }, onSaveClicked = {
                viewModel.applyTrackerStates()
                viewModel.alert.genericSuccessDialog(
                    context,
                    StringResources.successTitle,
                    StringResources.successMessage,
                    android.R.string.ok,
                ) {
                    // The result is posted before navigating back, so the waiting caller can read
                    // true.
                    setFragmentResult(true)
                    findNavController().navigateBack()
                }
            },
        )
    }

    /**
     * Wraps the flag under RESULT_KEY and posts it under REQUEST_KEY through the fragment result
     * extension.
     */
    private fun setFragmentResult(preferencesSaved: Boolean) {
        setFragmentResult(
            REQUEST_KEY, bundleOf(
                RESULT_KEY to preferencesSaved,
            )
        )
    }

    /**
     * IdfmPrivacyCheckFragment uses these keys to read this screen's result.
     */
    companion object {
        const val REQUEST_KEY = "privacy_request"
        const val RESULT_KEY = "privacy_result"
    }
}
