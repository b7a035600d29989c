/*
 * Hosts the demat subscription screen in Compose: the view model's UI state is collected and
 * handed to SubscriptionContent with two callbacks. One callback opens the pending-operation
 * screen. The other navigates to the begin flow with the smartphone type, then records a click
 * event whose category and click name are both the subscription value. The toolbar shows the
 * screen title, a primary-coloured icon and no elevation.
 */
package supportcheck

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import analytics.event.ClickEvent
import analytics.EventTracker
import app.bottombar.ToolbarConfig
import app.design.R as DesignR
import contract.nl.LanlaLinType
import app.nl.begin.NlBeginFragment
import app.resources.R
import app.util.getColorCompat
import com.calberio.design.compose.ui.ComposeFragment
import lanlalin.analytics.SubscriptionEvents
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.pending.ui.PendingOperationFragment

class NlDematSubscriptionFragment : ComposeFragment() {
	private val viewModel: NlDematSubscriptionViewModel by viewModel()

	@Composable
	override fun SetContent() {
		// Collection follows the lifecycle, so updates stop while the fragment is below started,
		// and each new state recomposes the content.
		val state by viewModel.uiState.collectAsStateWithLifecycle()
		SubscriptionContent(
			state = state,
			onClickPendingOperation = this::onClickPendingOperation,
			startDematSubscription = this::startDematSubscription
		)
	}

	override fun hasToolbar() =
		ToolbarConfig(
			title = getString(R.string.nl_demat_subscription_title),
			iconColor = requireContext().getColorCompat(DesignR.color.primary),
			elevation = 0f
		)

	override fun onStart() {
		super.onStart()
		updateNavComponents()
	}

	private fun onClickPendingOperation() {
		findNavController().navigateTo(PendingOperationFragment())
	}

	private fun startDematSubscription() {
		findNavController().navigateTo(
			NlBeginFragment.newInstance(
				LanlaLinType.SMARTPHONE,
				false
			)
		)

		// Tracked after navigation is requested; the category is set on the generic event and names
		// its Matomo click.
		viewModel.sdkTagManager.track(SubscriptionEvents.NL_CLICK_DL_PAYMENT_MEAN.value) {
			// Inside the track lambda the tracker is the receiver, so this passes it on for the
			// category to be set.
			trackSubscription(this)
		}
	}

	private fun trackSubscription(trackBundle: EventTracker) {
		trackBundle.setCategory(SubscriptionEvents.SOUSCRIPTION_NL.value)
		trackBundle.configureMatomo {
			// The nested lambda's receiver is the click event that gets the click name.
			trackMatomo(this)
		}
	}

	private fun trackMatomo(matomoBundle: ClickEvent) {
		matomoBundle.setClickName(SubscriptionEvents.SOUSCRIPTION_NL.value)
	}
}
