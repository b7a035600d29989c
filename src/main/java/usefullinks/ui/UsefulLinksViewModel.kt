/*
 * Builds the list of useful links to show from saved-state arguments and filters it by feature
 * flags and SDK state. It also sends the RENLERA tracking event and opens link URLs.
 */
package usefullinks.ui

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import analytics.FeedbackTracker
import app.core.LinkOpener
import app.featureflag.FeatureFlagRegistry
import app.featureflag.FeatureFlagService
import app.params.KeyValue
import app.tracking2.TrackingEvent
import kotlinx.collections.immutable.toImmutableList
import links.UsefulLinkItem

class UsefulLinksViewModel(
    handle: SavedStateHandle,
    private val featureFlagSource: FeatureFlagService,
    private val openBrowser: LinkOpener,
    val sdkTagManager: FeedbackTracker,
) : ViewModel() {
    /**
     * Declared before `items` on purpose. Initializers run in order, so if this came later,
     * `filterItems` would see null and always drop RENLERA.
     */
    private val renleraId: String? = handle["ARG_RENLERA_ID"]
    private val renleraTags: List<KeyValue<*>>? = handle["ARG_RENLERA_TAGS"]

    /**
     * A missing ARG_ITEMS argument gives an empty list. Filtering runs only once, at construction,
     * so later flag changes do not update items.
     */
    val items: List<UsefulLinkItem> = (
        handle.get<List<UsefulLinkItem>>("ARG_ITEMS") ?: emptyList()
    ).filterItems().toImmutableList()

    fun List<UsefulLinkItem>.filterItems(): List<UsefulLinkItem> {
        return filter {
            when (it) {
                UsefulLinkItem.RENLERA -> renleraId != null &&
                    featureFlagSource.flagReader.isEnabled(FeatureFlagRegistry.renleraFlag) &&
                    sdkTagManager.currentSdk()?.isEnabled == false
                UsefulLinkItem.ASK_AI -> featureFlagSource.flagReader.isEnabled(FeatureFlagRegistry.askAiAgentFlag)
                else -> true
            }
        }
    }

    fun trackRenlera() {
        // Returns without tracking anything when no TrackingEvent matches the id.
        val event = TrackingEvent.findBySurveyId(renleraId ?: "") ?: return
        sdkTagManager.track {
            // User properties are set before the event, and only when tags were passed in.
            renleraTags?.let { setUserProperties(it) }
            setRenleraEvent(event)
        }
    }

    fun openUrl(context: Context, @StringRes url: Int) {
        // The URL is read from a string resource, so links are defined in resources, not passed as
        // text.
        val urlString = context.getString(url)
        openBrowser.openLink(context, urlString)
    }
}
