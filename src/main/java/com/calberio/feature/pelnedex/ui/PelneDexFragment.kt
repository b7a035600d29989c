/*
 * Hosts a Compose screen that hands its search, dismiss and back actions to this fragment. A
 * search passes NlpParams to openItinerary, which logs a redirect event and starts navigation with
 * the mapped addresses and transport modes. Dismissing shows a local information dialog. The
 * screen's evicted lines are drawn by EvictLinesContent. The screen event is tracked on creation,
 * and a stored preference decides in onStart whether onboarding opens.
 */
package com.calberio.feature.pelnedex.ui

import android.os.Bundle
import androidx.annotation.Keep
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import cards.alertCard
import colors.parseHexColor
import com.calberio.core.util.goToAsync
import com.calberio.design.compose.ui.ComposeFragment
import app.transport.ui.Line
import pelnedex.R
import nlpmappers.mapAddresses
import nlpmappers.mapPointsOfInterest
import nlpmappers.mapTransportModes
import app.nlp.NlpParams
import app.nlp.NlpRequestLine
import pelnedex.ui2.PelneDexScreen
import pelnedex.ui2.PelneDexViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.compose.koinViewModel
import preferences.getBooleanPref
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import tagevents.NlpItineraryEvent
import tagevents.ScreenEvent
import analytics.FeedbackTracker
import theme.AppTheme
import app.bottombar.ToolbarConfig
import common.R as CommonR
import design.R as DesignR

@Keep
class PelneDexFragment : ComposeFragment() {

    private val sdkTagManager: FeedbackTracker by inject()

    /**
     * Without an origin the method returns before tracking or navigating, so a search with no
     * origin does nothing.
     */
    private fun openItinerary(params: NlpParams) {
        val originAddress = params.origin ?: return
        sdkTagManager.track { trackScreen(NlpItineraryEvent.REDIRECT_RITI) }

        // The destination is optional and is passed on as null when absent, unlike the origin.
        val destUiModel = params.destination?.toUiModel()
        goToAsync(
            this,
            destinationAddress = destUiModel,
            originAddress = originAddress.toUiModel(),
            contractId = params.contractId,
            mobiliteId = params.mobiliteId,
            passengerId = params.options.passengerId,
            mobilityModes = params.options.mobility.modes.mapTransportModes(),
            addressBook = params.options.places.addresses.mapAddresses(),
            addressPois = params.options.places.pointsOfInterest.mapPointsOfInterest(),
        )
    }

    /**
     * Lays out each NlpRequestLine as a Line badge in one row, spaced by the extra-small token; an
     * empty list gives an empty row.
     */
    @Composable
    private fun EvictLinesContent(lines: List<NlpRequestLine>) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingXs.resolveSpacing()),
        ) {
            lines.forEach {
                // Background and text colours arrive as hex strings and are parsed per line.
                Line(
                    backgroundColor = Color(it.backgroundColor.parseHexColor()),
                    code = it.code,
                    alternativeCode = it.alternativeCode,
                    textColor = Color(it.textColor.parseHexColor()),
                )
            }
        }
    }

    @Composable
    override fun SetContent() {
        // The view model is resolved through Koin when SetContent is composed.
        val viewModel: PelneDexViewModel = koinViewModel()

        AppTheme {
            // Because this uses remember rather than rememberSaveable, an open dialog is lost on
            // configuration change.
            var showAlert by remember { mutableStateOf(false) }
            // The third positional argument is an empty callback. Dismiss opens the info dialog
            // instead of leaving, and back opens onboarding.
            PelneDexScreen(
                modifier = Modifier.background(MaterialTheme.colorScheme.background).fillMaxSize(),
                viewModel = viewModel,
                {},
                onSearch = { nlpParams -> openItinerary(nlpParams) },
                onDismiss = { showAlert = true },
                onBack = { openOnBoarding() },
            ) { evictLines ->
                EvictLinesContent(evictLines)
            }
            if (showAlert) {
                // Both the outside-tap dismissal and the card's button reset showAlert, so either
                // path closes the dialog.
                Dialog(
                    onDismissRequest = { showAlert = false },
                    properties = DialogProperties(usePlatformDefaultWidth = false),
                ) {
                    alertCard(
                        modifier = Modifier.padding(SpacingTokens.spacingL.resolveSpacing()),
                        icon = DesignR.drawable.illustration_info,
                        title = stringResource(R.string.nlp_itinerary_info_title),
                        description = stringResource(R.string.nlp_itinerary_info_message),
                        buttonText = stringResource(CommonR.string.ok),
                        onDismiss = { showAlert = false },
                    )
                }
            }
        }
    }

    /**
     * The title is null while the fragment has no context.
     */
    override fun hasToolbar(): ToolbarConfig =
        ToolbarConfig(
            title = context?.getString(R.string.nlp_itinerary_title),
            elevation = 0f,
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs again when the fragment is recreated, so this screen event can be sent
        // more than once per visit.
        sdkTagManager.track(ScreenEvent.NLP_ITINERARY.value) {
            solraren {}
            matomo {}
        }
    }

    /**
     * onStart runs each time the fragment becomes visible, so the preference check repeats on
     * every return; a missing preference reads as false and opens onboarding.
     */
    override fun onStart() {
        super.onStart()
        // The onboarding is opened until it has been marked as shown
        if (!context.getBooleanPref("shown_nlp_itinerary_onboarding", false)) {
            openOnBoarding()
        }
    }
}
