/*
 * Shows a home-screen contracts card whose form follows the latest eligibility state, cross-fading
 * between forms when the state changes. The widget holds the state flow and three callbacks, and
 * each callback receives the host fragment. While loading it shows a card that can't be clicked.
 * The two eligible states show a clickable card whose tap runs its callback inside the fragment's
 * lifecycle scope. The ineligible state shows an info message whose action calls the learn-more
 * callback directly.
 */
package app.widget.contracts

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.bottombar.NavFragment
import app.resources3.IllustrationIds
import app.resources3.ResourceIds
import app.resources4.DrawableIds
import app.widgets.WidgetItem as ComposableWidget
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import message.compose.MessageType
import message.compose.MessageV2
import ticketing.home.components.HomeTicketingCard

data class IdfmContractsWidget(
    val state: StateFlow<EligibilityState>,
    val onDematClick: (Fragment) -> Unit,
    val onRceClick: (Fragment) -> Unit,
    val onLearnMoreClick: (Fragment) -> Unit,
) : ComposableWidget() {

    @Composable
    override fun ComposableItem(paddingValues: PaddingValues, fragment: NavFragment) {
        // collectAsState starts from the flow's current value and recomposes this item on each new
        // emission.
        val contractsState by state.collectAsState()

        // Branch on the lambda's currentState, not contractsState, so the content that is fading
        // out keeps drawing its own state until the animation ends.
        Crossfade(
            targetState = contractsState,
            label = "IdfmContractsWidgetAnimation",
        ) { currentState ->
            when (currentState) {
                // loading widget
                EligibilityState.Loading -> {
                    // Placeholder that reuses the dematerialised title, description and phone
                    // image but ignores taps; only this branch passes isInitiallyExpanded
                    // explicitly.
                    HomeTicketingCard(
                        titleResId = ResourceIds.contracts_demat_title,
                        descriptionResId = ResourceIds.contracts_demat_description,
                        widget = { PhoneIllustration() },
                        modifier = Modifier.padding(paddingValues),
                        isClickable = false,
                        isInitiallyExpanded = true,
                    )
                }

                // dematerialised contract widget
                EligibilityState.EligibleDemat -> {
                    HomeTicketingCard(
                        titleResId = ResourceIds.contracts_demat_title,
                        descriptionResId = ResourceIds.contracts_demat_description,
                        modifier = Modifier
                            .padding(paddingValues)
                            .clickable(role = Role.Button) {
                                // The tap handler launches in the fragment's lifecycleScope, so
                                // the callback runs in a coroutine that is cancelled with the
                                // fragment's lifecycle rather than running outside it.
                                fragment.lifecycleScope.launch {
                                    onDematClick(fragment)
                                }
                            },
                        widget = { PhoneIllustration() }
                    )
                }

                // rce contract widget
                EligibilityState.OnlyEligibleRce -> {
                    // Same card layout as the dematerialised case, but with the rce texts, the
                    // other illustration and the rce callback.
                    HomeTicketingCard(
                        titleResId = ResourceIds.contracts_rce_title,
                        descriptionResId = ResourceIds.contracts_rce_description,
                        modifier = Modifier
                            .padding(paddingValues)
                            .clickable(role = Role.Button) {
                                fragment.lifecycleScope.launch {
                                    onRceClick(fragment)
                                }
                            },
                        widget = { AltetroIllustration() }
                    )
                }

                // ineligible contract widget
                EligibilityState.Ineligible -> {
                    // Ineligible users get an info message instead of a card, and its action calls
                    // the learn-more callback directly, without a coroutine.
                    MessageV2(
                        modifier = Modifier.padding(paddingValues),
                        contentDescription = stringResource(ResourceIds.contracts_ineligible_content_description),
                        title = stringResource(ResourceIds.contracts_ineligible_title),
                        type = MessageType.INFO,
                        imageRes = DrawableIds.contracts_ineligible_image,
                        action = stringResource(ResourceIds.contracts_learn_more),
                        onActionClick = {
                            onLearnMoreClick(fragment)
                        },
                    )
                }
            }
        }
    }
}

/**
 * Centres the phone illustration in a box sized by the caller's modifier; the null content
 * description marks the image as decorative for accessibility services.
 */
@Composable
private fun PhoneIllustration(modifier: Modifier = Modifier) {
    Box(modifier) {
        Image(
            painter = painterResource(IllustrationIds.illustration_phone),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center),
        )
    }
}

/**
 * Same centred, decorative layout as PhoneIllustration, drawing the illustration used by the rce
 * card.
 */
@Composable
private fun AltetroIllustration(modifier: Modifier = Modifier) {
    Box(modifier) {
        Image(
            painter = painterResource(IllustrationIds.illustration_altetro),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center),
        )
    }
}
