package encours

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.alerts2.ThresholdReached
import app.alerts.createAlertDialog
import app.bottombar.ToolbarConfig
import app.common.CommonStrings
import app.resources4.DrawableIds
import app.invoice.contest.InvoiceContestMessageFragment
import app.resources.StringIds
import app.theme.AttrIds
import app.util.getColorFromFragment
import com.calberio.design.compose.ui.ComposeFragment
import com.`is`.android.billetique.nfc.ticketing.nl.preferences.NlPreferencesFragment
import app.design.theme.SpacingTokens as Spacing
import app.design.theme.resolveSpacing as resolve
import com.`6`.`is`.android.billetique.nfc.ticketing.nl.preferences.NlPreferencesFragment
import design.tokens.Spacing
import design.tokens.resolve
import encours.model.CurrentTravel
import app.journey.JourneyItem
import nl.renteto.ui.NlEncoursDocumentsSection
import nl.renteto.ui.NlEncoursSumSection
import nl.renteto.ui.nlEncoursJourneysSection
import nl.tracking.TicketingPageName
import org.koin.androidx.viewmodel.ext.android.viewModel
import ticketing.nl.contract.WelsaRenFragment
import compose.card.AlertCard

/**
 * NL Encours fragment: shows the summary, documents, alerts and journeys.
 */
internal class NlEncoursFragment : ComposeFragment() {

    override fun hasToolbar(): ToolbarConfig {
        val color = getColorFromFragment(AttrIds.toolbarColor)
        val title = getString(StringIds.encoursTitle)

        return ToolbarConfig(title = title, toolbarColor = color, elevation = 0f)
    }

    /**
     * Resolved lazily through Koin on first access and scoped to this fragment.
     */
    val viewModel: NlEncoursViewModel by viewModel()

    @Composable
    override fun SetContent() {
        // Captured during composition because the document callbacks run outside it and cannot
        // read LocalContext themselves.
        val context = LocalContext.current
        // These collectors pause while the lifecycle is below STARTED, so the list does not
        // recompose in the background.
        val journeys by viewModel.journeysFlow.collectAsStateWithLifecycle()
        val loading by viewModel.loadingFlow.collectAsStateWithLifecycle()
        val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()

        LazyColumn(
            modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.background),
            contentPadding = PaddingValues(Spacing.large.resolve()),
            verticalArrangement = Arrangement.spacedBy(Spacing.small.resolve()),
        ) {
            item {
                NlEncoursSumSection(
                    state = uiState,
                    onDetailsClick = { viewModel.onSumDetailsClicked() },
                    onInfoClick = { viewModel.onSumInfoClicked() },
                    onPrimaryClick = { viewModel.onSumPrimaryClicked() },
                    onSecondaryClick = { viewModel.onSumSecondaryClicked() },
                )
            }

            item {
                NlEncoursDocumentsSection(
                    state = uiState,
                    onPrimaryClick = { viewModel.onDocumentsPrimaryClicked(context) },
                    onSecondaryClick = { viewModel.onDocumentsSecondaryClicked(context) },
                    onInfoClick = { viewModel.onDocumentsInfoClicked() },
                    onInvoiceContestClick = { findNavController().pushFragment(InvoiceContestMessageFragment()) },
                    onContractClick = { findNavController().pushFragment(WelsaRenFragment()) },
                )
            }

            // Adds one card per alert after the two fixed sections; an empty list adds no rows.
            items(uiState.alerts) { alert ->
                AlertCard(alert = alert) {
                    // Only threshold alerts lead to the preferences screen
                    if (alert is ThresholdReached) {
                        findNavController().pushFragment(NlPreferencesFragment())
                    }
                }
            }

            // This call adds its rows straight into this LazyColumn, after the alerts. Its
            // callbacks are positional: journey click, current travel change, error, then network
            // failure.
            nlEncoursJourneysSection(
                loading,
                journeys,
                { journey -> onJourneyClick(journey) },
                { current -> onCurrentChanged(current) },
                { showErrorDialog() },
                { showNetworkDialog() },
            )
        }
    }

    private fun onJourneyClick(journey: JourneyItem.Journey) {
        // The detail opens in the bottom-sheet flow, not the main navigation stack, and receives
        // the segment count instead of the segments.
        findBottomSheetFlowController().push(
            NlTravelDetailFragment.newInstance(journey.label, journey.id, journey.segments.size)
        )
        // The action is recorded only after the detail has been pushed.
        viewModel.tracker.track {
            trackAction(TicketingPageName.NL_TRAVEL_DETAIL.value)
        }
    }

    private fun onCurrentChanged(current: CurrentTravel) {
        viewModel.onCurrentSelected(current)
    }

    private fun showErrorDialog() {
        // requireContext throws if the fragment is detached when the error callback fires.
        val context = requireContext()
        context.createAlertDialog(
            iconRes = DrawableIds.dialogIcon,
            title = getString(StringIds.errorDialogTitle),
            message = getString(StringIds.errorDialogMessage),
            positiveButtonRes = android.R.string.ok,
        ).show()
    }

    private fun showNetworkDialog() {
        val context = requireContext()
        context.createAlertDialog(
            iconRes = DrawableIds.dialogIcon,
            title = getString(StringIds.networkDialogTitle),
            message = getString(StringIds.networkDialogMessage),
            positiveButtonRes = CommonStrings.confirm,
        ).show()
    }

    /**
     * Runs each time the view is created, not once per fragment instance, so a recreated view
     * records the screen and view again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.tracker.track {
            val page = TicketingPageName.NL_ENCOURS
            trackScreen(page.value)
            trackView(page.value)
        }
    }
}
