/*
 * Collects the view model's state with lifecycle awareness, cross-fades the card screen between
 * states, and routes screen callbacks to navigation or view-model calls. A NoCards state triggers
 * a single redirect: to ticket restore when isEseEligible, otherwise to selection. The remembered
 * hasNavigated flag keeps later NoCards emissions from navigating again.
 */
package valritor

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.bottombar.ToolbarConfig
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources3.ColorIds
import app.resources3.ResourceIds2
import app.util.getColorFromFragment
import com.calberio.design.compose.ui.ComposeFragment
import talvelix.TalveLixSelectionFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import ticketing.valritor.components.ValriTorScreen
import ticketing.initialisation.TicketRestoreFragment

/**
 * Fragment that lists the user's virtual cards.
 *
 * When there are no cards it navigates away on its own; otherwise the user can
 * retry, reconnect, buy or validate on a card, or add a new card.
 */
class ValriTorFragment : ComposeFragment() {

    private val viewModel: ValriTorViewModel by viewModel()

    @Composable
    override fun SetContent() {
        val uiStateFlow = viewModel.uiState.collectAsStateWithLifecycle()

        //to prevent double navigation
        var hasNavigated by remember { mutableStateOf(false) }

        // Read once per recomposition so the effect key and the crossfade target share one
        // snapshot.
        val uiState = uiStateFlow.value

        // Keyed on the state, so the effect restarts on each new distinct state; states other than
        // NoCards do nothing here.
        LaunchedEffect(uiState) {
            // For example, Loading then NoCards then Loading then NoCards restarts the effect
            // twice, but the flag lets only the first NoCards navigate.
            if (uiStateFlow.value is UiState.NoCards && !hasNavigated) {
                // Set before navigating so a restart of this effect finds it already true.
                hasNavigated = true
                val state = uiStateFlow.value as UiState.NoCards

                if (state.isEseEligible) {
                    findNavController().navigateTo(TicketRestoreFragment.newInstance())
                } else {
                    findNavController().navigateTo(TalveLixSelectionFragment.newInstance())
                }
            }
        }

        // The lambda's state, not uiState, is passed down so outgoing content keeps its own state
        // during the fade.
        Crossfade(targetState = uiState) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .padding(resolveSpacing(SpacingTokens.spacingLg)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ValriTorScreen(
                    state = it,
                    onBack = ::onCancel,
                    onRetry = viewModel::loadCards,
                    onEdit = ::onBuyClick,
                    onDelete = ::onValidateClick,
                    onClose = ::onAddNewCard,
                    onRefresh = viewModel::reconnect,
                )
            }
        }
    }

    private fun onCancel() {
        findNavController().navigateBack()
    }

    private fun onBuyClick(cardDigitalId: String) {
        // Not supported yet!
    }

    private fun onValidateClick(cardDigitalId: String) {
        // Not supported yet!
    }

    private fun onAddNewCard() {
        // isEse is read from the view model's isPending at click time, not from the current
        // UiState.
        findNavController().navigateTo(AddNewCardHelperFragment.newInstance(isEse = viewModel.isPending()))
    }

    /**
     * Flat toolbar with zero elevation, the toolbar background colour and the virtual-card title.
     */
    override fun hasToolbar() = ToolbarConfig(
        title = getString(ResourceIds2.choose_virtual_card_title),
        bgColor = getColorFromFragment(ColorIds.toolbar_background),
        elevation = 0f,
    )
}
