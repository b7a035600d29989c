/*
 * Chooses the screen layout from a SubscriptionState. Loading shows a padded indicator and a
 * pending operation shows its own block wired to the click callback. Any other state, ReadyState
 * or LoadErrorState, shows a scrollable column with header and subscribe body. A contracts card is
 * added below only when a ReadyState carries at least one contract. LoadErrorState therefore shows
 * the same column without the card.
 */
package supportcheck

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import design.compose.common.AppCard as DesignCard
import androidx.compose.material3.Text as DesignText
import app.design.theme.SpacingTokens
import app.design.theme.toDp
import app.resources.R
import app.ui.loading.TramLoadingStatIndicator
import app.ui.mediatype.TicketsOnDeviceList
import soltevo.NlStartSubscriptionBody
import soltevo.NlStartSubscriptionHeader
import kotlinx.collections.immutable.toImmutableList
import lanlalin.externalcard.components.LanlaLinPendingOperation

@Composable
fun SubscriptionContent(
	state: SubscriptionState,
	onClickPendingOperation: () -> Unit = {},
	startDematSubscription: () -> Unit = {}
) {
	when (state) {
		SubscriptionState.LoadingState -> TramLoadingStatIndicator(
			modifier = Modifier.padding(SpacingTokens.contentPadding.toDp())
		)

		is SubscriptionState.PendingOperationState ->
			LanlaLinPendingOperation(onClickPendingOperation)

		else -> {
			// Keyed on state, so the cast reruns only when the state changes; it yields null for
			// LoadErrorState.
			val contracts = remember(state) { (state as? SubscriptionState.ReadyState)?.contracts }
			Column(
				modifier = Modifier.fillMaxSize()
					.verticalScroll(rememberScrollState())
					.padding(SpacingTokens.contentPadding.toDp()),
				verticalArrangement = Arrangement.spacedBy(SpacingTokens.itemSpacing.toDp())
			) {
				// The support is always shown as unsupported here, whatever the state, and the subscribe
				// button starts the dematerialised subscription.
				NlStartSubscriptionHeader(
					isSupported = false
				)
				NlStartSubscriptionBody(
					showSubscribeButton = true,
					onClickSubscribe = startDematSubscription
				)
				// Null and empty lists both skip the card; past this check contracts is smart-cast
				// to a non-null list.
				if (!contracts.isNullOrEmpty()) {
					DesignCard {
						Column(
							verticalArrangement = Arrangement.Top
						) {
							DesignText(
								text = stringResource(R.string.nl_demat_subscription_contracts),
								style = MaterialTheme.typography.bodyMedium
							)
							// Disabled and not clickable, so the tickets are shown for display
							// only.
							TicketsOnDeviceList(
								contracts.toImmutableList(),
								Modifier.padding(SpacingTokens.itemSpacing.toDp()),
								horizontalPadding = 0.dp,
								isEnabled = false,
								isClickable = false
							)
						}
					}
				}
			}
		}
	}
}
