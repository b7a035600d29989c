/*
 * Supplies a home-screen button that opens a congestion report flow. The layout options are fixed
 * and the label comes from a string resource. Visibility is a single-value flow built from a
 * network layout flag, a boolean resource and two beta preferences. Binding starts a bottom sheet
 * with one report step and then records an analytics event.
 */
package app.crowdsourcing

import android.content.Context
import app.aroundme.detail.HomeButtonOptions
import app.aroundme.detail.HomeButtonProvider
import app.bottombar.NavFragment
import app.tracking2.AnalyticsEvent
import analytics.FeedbackTracker
import app.util.getBooleanPref
import app.util.isFeatureEnabled
import com.calberio.model.core.data.network.AppNetworkManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal class CongestionReportFeature(
    private val appNetworkManager: AppNetworkManager,
    private val context: Context,
    private val sdkTagManager: FeedbackTracker,
) : HomeButtonProvider {

    override val options: HomeButtonOptions
        get() = HomeButtonOptions(
            iconRes = R.drawable.ic_report_line,
            labelRes = R.style.TextStyle_Caption,
            sortKey = 2,
            horizontalPaddingDp = 16,
            touchAreaSizeDp = 64,
            contentPadding = 28
        )

    override val label: String
        get() = context.getString(R.string.home_congestion_report_caption)

    override val isVisibleFlow: Flow<Boolean>
        get() {
            // The new home beta counts as on only when both preferences are true.
            val isNewHomeBetaEnabled =
                context.getBooleanPref("pref_beta_features") &&
                    context.getBooleanPref("pref_beta_feature_home_light")

            // The flow emits one value, computed when the property is read, and it does not update
            // if the preferences change later. For example, with crowdsourcing present and enabled
            // but both beta preferences true, the button is hidden.
            return flowOf(
                appNetworkManager.network.layouts.hasCrowdsourcing
                        && isFeatureEnabled(context, R.bool.crowdsourcing_enabled)
                        && !isNewHomeBetaEnabled
            )
        }

    override fun bindTo(fragment: NavFragment) {
        fragment.findBottomSheetFlowController().start(listOf(CongestionReportStep()))
        // Runs on every bindTo call, so each time the sheet is started it is tracked again.
        trackCongestionReport()
    }

    private fun trackCongestionReport() {
        sdkTagManager.track {
            tagEvent(AnalyticsEvent.CONGESTION_REPORT.value)
        }
    }

}
