/*
 * Supplies a home-screen button for crowdsourcing reports. It provides a visibility flag, a
 * localized title, display options, and a click handler. On click, the handler opens the
 * crowdsourcing tab in a bottom-sheet flow and records a tracking event.
 */
package com.app.idfm.crowdsourcing

import android.content.Context
import com.app.idfm.R
import com.calberio.feature.interop.pribevio.HomeButton
import com.calberio.feature.interop.pribevio.HomeButtonOptions
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.BatchEvents
import com.`is`.android.sharedextensions.getSharedBool
import com.`is`.android.sharedextensions.hasFeatureFlag
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class CrowdsourcingHomeButton(
    val appNetworkManager: AppNetworkManager,
    private val context: Context,
    private val sdkTagManager: SDKTagManager,
) : HomeButton {

    override fun shouldBeShown(): Flow<Boolean> {
        // Hidden while the light home beta feature is enabled
        val isHomeLight = context.getSharedBool("pref_beta_features") && context.getSharedBool("pref_beta_feature_home_light")
        // Visibility is computed once per call, and flowOf emits that single value. Later changes
        // to the network layouts, the feature flag or the preferences show up only when
        // shouldBeShown is called again. All three conditions must be true for the button to show.
        return flowOf(
            appNetworkManager.network.layouts.hasCrowdsourcing &&
                context.hasFeatureFlag(R.bool.pref_enable_crowdsourcing) &&
                !isHomeLight,
        )
    }

    override fun provideName(): String {
        return context.getString(R.string.crowdsourcing_button_title)
    }

    override fun provideButtonOptions(): HomeButtonOptions =
        HomeButtonOptions(
            iconId = R.drawable.ic_affluence, styleId = R.style.IdfmTheme_textAppearance_WhiteTitle, 2, 16, 64, 28,
        )

    override fun onClickListener(fragment: NavigationFragment<*>) {
        // Starts the bottom-sheet flow with a new CrowdsourcingTabFragment as its only page, and
        // records the tracking event after the flow has been started.
        fragment.findBottomSheetFlowController().startFlow(listOf(CrowdsourcingTabFragment()))
        sdkTagTrack()
    }

    private fun sdkTagTrack() {
        sdkTagManager.track {
            // Sends the congestion-report batch event, identified by that enum entry's value.
            batch(BatchEvents.CONGESTION_REPORT.value)
        }
    }
}
