/*
 * Hosts the Compose presentation screen inside a fragment and wires its two buttons: the primary
 * one navigates to LordaVoOnboardingFragment, and the secondary one opens a website URL read from
 * string resources. Each time the view is created, it sends one analytics event with empty setup
 * blocks for each tracker, then calls onFragmentViewCreated. The toolbar reuses the parent's
 * configuration, recoloured and flattened.
 */
package lordavo.onboarding

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import analytics.FeedbackTracker
import app.bottombar.ToolbarConfig
import app.bottombar.navigateTo
import app.core.LinkOpener
import app.resources3.ColorIds
import app.resources3.ResourceIds
import app.util.getColorFromFragment
import app.view.onFragmentViewCreated
import com.calberio.design.compose.ui.ComposeFragment
import app.tracking2.AnalyticsEvent
import org.koin.android.ext.android.inject

internal class LordaVoPresentationFragment : ComposeFragment(titleRes = ResourceIds.presentationToolbarTitle) {

    private val sdkTagManager: FeedbackTracker by inject()

    val openBrowser : LinkOpener by inject()

    private fun onSecondaryClick() {
        // A detached fragment has no context, so the click is ignored rather than failing.
        val context = context ?: return
        val url = context.getString(ResourceIds.presentationWebsiteUrl)
        openBrowser.openLink(context, url)
    }

    private fun onPrimaryClick() {
        findNavController().navigateTo(LordaVoOnboardingFragment())
    }

    @Composable
    override fun SetContent() {
        LordaVoPresentationScreen(primaryAction = ::onPrimaryClick,secondaryAction = ::onSecondaryClick)
    }

    override fun hasToolbar(): ToolbarConfig? {
        // If the parent returns null, there is still no toolbar; otherwise the parent's config is
        // changed in place to use the slot colour and no shadow.
        return super.hasToolbar()?.apply {
            bgColor = getColorFromFragment(ColorIds.colorSlot24)
            elevation = 0f
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, so a view rebuilt from the back stack sends the event
        // again.
        sdkTagManager.trackWithEvent(AnalyticsEvent.DEMAT_NA_PRESENTATION_TRANSFERT.value) {
            trackBatchDefault {

            }
            configureMatomo {

            }
            configureSolraren {

            }
        }
        onFragmentViewCreated(this)
    }

}
