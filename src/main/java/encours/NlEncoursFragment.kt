/*
 * Builds a Compose screen as one scrolling list fed by three view-model flows: a summary section
 * with month navigation and filter toggles, a documents section, one card per alert, then journey
 * rows. User actions either call the view model or push new fragments, onto the nav controller or,
 * for journey details, onto the bottom-sheet flow controller. A journey click opens its detail
 * screen and records a click event, and an error from the journey section shows a dialog. Screen
 * and page views are tracked each time the view is created.
 */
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
import app.alerts3.showBrandedDialogOrDefault
import app.bottombar.ToolbarConfig
import app.common.CommonStrings
import app.resources4.DrawableIds
import app.invoice.contest.InvoiceContestMessageFragment
import app.resources.StringIds
import app.resources4.AttrIds
import app.util.getColorFromFragment
import com.calberio.design.compose.ui.ComposeFragment
import app.design.theme.SpacingTokens as Spacing
import app.design.theme.resolveSpacing as resolve
import com.`is`.android.billetique.nfc.ticketing.nl.preferences.NlPreferencesFragment
import app.journey.JourneyListItem.JourneyItem
import nl.renteto.ui.DocumentsSection as NlEncoursDocumentsSection
import nl.renteto.ui.SumSection as NlEncoursSumSection
import nl.renteto.ui.nlEncoursJourneysSection
import app.obvovel.NlAlertCard
import nl.tracking.TicketingPageName
import org.koin.androidx.viewmodel.ext.android.viewModel
import ticketing.nl.contract.WelsaRenFragment

/**
 * NL Encours fragment: shows the summary, documents, alerts and journeys.
 */
internal class NlEncoursFragment : ComposeFragment() {

    /**
     * The toolbar takes its colour from the theme's toolbar background attribute and has zero
     * elevation, so it sits flat against the content.
     */
    override fun hasToolbar(): ToolbarConfig {
        val color = getColorFromFragment(AttrIds.toolbarBackground)
        val title = getString(StringIds.encoursTitle)

        return ToolbarConfig(title = title, bgColor = color, elevation = 0f)
    }

    /**
     * Koin resolves the view model lazily for this fragment; the flows, the actions and the tag
     * manager below all come from this one instance.
     */
    val viewModel: NlEncoursViewModel by viewModel()

    @Composable
    override fun SetContent() {
        val context = LocalContext.current
        // collectAsStateWithLifecycle only collects while the lifecycle is at least started, and
        // each new value recomposes the list.
        val journeys by viewModel.journeysFlow.collectAsStateWithLifecycle()
        val loading by viewModel.loadingFlow.collectAsStateWithLifecycle()
        val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()

        LazyColumn(
            modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.background),
            contentPadding = PaddingValues(Spacing.large.resolve()),
            verticalArrangement = Arrangement.spacedBy(Spacing.small.resolve()),
        ) {
            item {
                // Month and week map onto one filter flag: choosing month enables the current
                // filter and choosing week disables it.
                NlEncoursSumSection(
                    state = uiState,
                    onPrev = { viewModel.goToPreviousMonth() },
                    onNext = { viewModel.goToNextMonth() },
                    onMonth = { viewModel.enableCurrentFilter() },
                    onWeek = { viewModel.disableCurrentFilter() },
                )
            }

            item {
                // The downloads receive the composition's context captured above, while contesting
                // a bill and data retention open new fragments on the nav stack.
                NlEncoursDocumentsSection(
                    state = uiState,
                    onDownloadBill = { viewModel.downloadBill(context) },
                    onDownloadTravel = { viewModel.downloadProof(context) },
                    onConsultDocuments = { viewModel.toggleUnreadState() },
                    onContestBill = { findNavController().pushFragment(InvoiceContestMessageFragment()) },
                    onDataRetention = { findNavController().pushFragment(WelsaRenFragment()) },
                )
            }

            // Adds one card per entry in uiState.alert, so an empty list adds no rows between the
            // documents and the journeys.
            items(uiState.alert) { alert ->
                NlAlertCard(item = alert) {
                    // Only threshold alerts lead to the preferences screen
                    if (alert is ThresholdReached) {
                        findNavController().pushFragment(NlPreferencesFragment())
                    }
                }
            }

            // This call adds its rows straight into this LazyColumn, after the alerts. Its
            // callbacks are positional: journey click, then error.
            nlEncoursJourneysSection(
                loading,
                journeys,
                { journey -> onJourneyClick(journey) },
                { showErrorDialog() },
            )
        }
    }

    /**
     * The detail fragment gets the journey's begin date, its id and its trip count, and it opens
     * in the bottom-sheet flow rather than on the main nav stack.
     */
    private fun onJourneyClick(journey: JourneyItem) {
        findBottomSheetFlowController().push(
            EncoursFragment.newInstance(journey.beginDate, journey.id, journey.trips.size)
        )
        viewModel.sdkTagManager.track {
            trackClick(TicketingPageName.NL_TRAVEL_DETAIL.value)
        }
    }

    /**
     * requireContext throws if the fragment is not attached. The dialog uses the shared dialog
     * icon, the error strings and the system OK label.
     */
    private fun showErrorDialog() {
        val context = requireContext()
        context.showBrandedDialogOrDefault(
            imageRes = DrawableIds.dialogIcon,
            title = getString(StringIds.errorDialogTitle),
            body = getString(StringIds.errorDialogMessage),
            primaryActionRes = android.R.string.ok,
        ).show()
    }

    /**
     * Uses the same dialog layout as the error dialog, but with the network strings and the common
     * confirm label.
     */
    private fun showNetworkDialog() {
        val context = requireContext()
        context.showBrandedDialogOrDefault(
            imageRes = DrawableIds.dialogIcon,
            title = getString(StringIds.networkDialogTitle),
            body = getString(StringIds.networkDialogMessage),
            primaryActionRes = CommonStrings.confirm,
        ).show()
    }

    /**
     * Tracking runs after super, under one page name for both the screen event and the page event,
     * and it fires again whenever the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.sdkTagManager.track {
            val page = TicketingPageName.NL_ENCOURS
            trackScreen(page.value)
            trackPage(page.value)
        }
    }
}
