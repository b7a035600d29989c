/*
 * Lets the user pick a destination stop area from a searchable list and reports the choice to the
 * caller through the fragment result API. The toolbar search field feeds text into the view model,
 * and the view model's filtered-stop state drives the lazy list. Tapping a card hides the
 * keyboard, publishes the chosen id under the request key and navigates back. When a destination
 * is already set, an extra first card clears it by publishing null. A result is also published as
 * soon as the view is created, so a listener gets the current destination even if the user leaves
 * without tapping.
 */
package com.app.idfm.feature.schedules.ui

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.setFragmentResult
import androidx.core.os.bundleOf
import app.resources4.ColorIds
import com.calberio.design.compose.ui.ComposeFragment
import app.bottombar.ToolbarConfig
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources8.ResourceIdsMany
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import strings.AppStringRes
import theme.appColors
import theme.cardContent
import app.schedules.stoparea.ToStopAreaSelectionViewModel

/**
 * Fragment permettant la sélection de l'arrêt de destination.
 */
internal class ToStopAreaSelectionFragment : ComposeFragment() {

    /**
     * Key names for the result bundle and the arguments bundle; the listening side must read the
     * result under the same request and result keys.
     */
    companion object {
        private const val REQUEST_KEY = "TO_STOP_AREA_SELECTION_REQUEST"
        private const val RESULT_KEY = "TO_STOP_AREA_SELECTION_RESULT_ID"
        private const val ARG_LINE_ID = "ARG_LINE_ID"
        private const val ARG_FROM_STOP_AREA = "ARG_FROM_STOP_AREA"
        private const val ARG_TO_STOP_AREA_ID = "ARG_TO_STOP_AREA_ID"
        private const val ARG_TO_STOP_AREA_NAME = "ARG_TO_STOP_AREA_NAME"

        /**
         * All four values go into the arguments bundle; the three nullable ones are stored as null
         * entries rather than left out.
         */
        fun newInstance(
            lineId: String,
            fromStopAreaId: String?,
            toStopAreaId: String?,
            toStopAreaName: String?
        ): ToStopAreaSelectionFragment {
            return ToStopAreaSelectionFragment().apply {
                arguments = bundleOf(
                    ARG_LINE_ID to lineId,
                    ARG_FROM_STOP_AREA to fromStopAreaId,
                    ARG_TO_STOP_AREA_ID to toStopAreaId,
                    ARG_TO_STOP_AREA_NAME to toStopAreaName
                )
            }
        }
    }

    /**
     * Resolved lazily through Koin the first time it is accessed.
     */
    private val viewModel: ToStopAreaSelectionViewModel by viewModel()

    /**
     * Each call replaces any result still pending for the same request key, so only the last call
     * before a listener is started is delivered; null is what the reset card sends.
     */
    private fun setResult(toStopAreaId: String?) {
        setFragmentResult(REQUEST_KEY, bundleOf(RESULT_KEY to toStopAreaId))
    }

    @Composable
    override fun SetContent() {
        val keyboardController = LocalSoftwareKeyboardController.current
        // Collecting this state makes the list recompose whenever the filtered stops change, for
        // example after each search keystroke.
        val stopAreas by viewModel.getFilteredStops().collectAsState()

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.appColors.background)
                .padding(SpacingTokens.contentSpacing.resolveSpacing()),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.contentSpacing.resolveSpacing())
        ) {

            // The reset card is offered only while a destination is set, since clearing an empty
            // selection would change nothing.
            if (viewModel.getToStopAreaId() != null) {
                // A fixed key keeps the reset item's identity separate from the stop items that
                // follow it.
                item(key = "reset") {
                    StopAreaCard(
                        title = stringResource(id = AppStringRes.all_stop_area),
                        onClick = {
                            keyboardController?.hide()
                            setResult(null)
                            findNavController().navigateBack()
                        }
                    )
                }
            }

            // No key is given, so stop items are tracked by their position in the list.
            items(stopAreas) { stopArea ->
                StopAreaCard(title = stopArea.name) {
                    // Hides the keyboard opened by the always-visible search field before leaving
                    // the screen.
                    keyboardController?.hide()
                    setResult(stopArea.id)
                    findNavController().navigateBack()
                }
            }
        }
    }

    /**
     * The clickable Card overload is experimental in Material, which is why the opt-in is needed.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun StopAreaCard(title: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
        // Zero elevation combined with a 1 dp border draws a flat, outlined card.
        Card(
            onClick = onClick,
            modifier = modifier,
            border = BorderStroke(1.dp, colorResource(ColorIds.card_border)),
            elevation = 0.dp
        ) {
            Row(
                modifier = Modifier
                    .cardContent()
                    .padding(SpacingTokens.contentSpacing.resolveSpacing()),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    modifier = Modifier.padding(vertical = SpacingTokens.textSpacing.resolveSpacing())
                )
            }
        }
    }

    /**
     * The search field is always shown, and each text change is forwarded as a string to the view
     * model, which filters the list.
     */
    override fun hasToolbar(): ToolbarConfig = ToolbarConfig(
        searchListener = { viewModel.setSearchQuery(it.toString()) },
        searchAlwaysVisible = true,
        searchHintTextRes = ResourceIdsMany.all_search_for_x
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Publishes the current selection as the initial result.
        setResult(viewModel.getToStopAreaId())
    }
}
