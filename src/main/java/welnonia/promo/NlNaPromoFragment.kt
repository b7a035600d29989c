/*
 * Hosts the promotional screen in a fragment and handles its one action: a click records an
 * analytics event, then opens the promotion website. The link opener and tracker come lazily from
 * Koin injection.
 */
package welnonia.promo

import androidx.compose.runtime.Composable
import analytics.FeedbackTracker
import app.bottombar.ToolbarConfig
import app.core.LinkOpener
import app.resources3.R
import app.tracking2.ValueEvent
import com.calberio.design.compose.ui.ComposeFragment
import org.koin.android.ext.android.inject

class NlNaPromoFragment : ComposeFragment() {
    private val openBrowser: LinkOpener by inject()
    private val sdkTagManager: FeedbackTracker by inject()

    @Composable
    override fun SetContent() {
        NlNaPromoScreen(
            onClick = ::onSubscribeClick
        )
    }

    override fun hasToolbar() = ToolbarConfig(
        title = this.getString(R.string.id_nomade_pass_promo_toolbar_title),
        elevation = 0f
    )

    /**
     * Tracking runs before the link opens, and requireContext throws if the fragment is no longer
     * attached.
     */
    private fun onSubscribeClick() {
        sdkTagManager.track(ValueEvent.NA_SOUSCRIPTION_PROMO.value) {
            trackBatchDefault { }
            configureMatomo { }
            configureSolraren { }
        }

        openBrowser.openLink(
            this.requireContext(),
            this.getString(R.string.id_nomade_pass_promo_website_link_url)
        )
    }
}
