/*
 * Shows elevator stop information on the screen titled by the string resource passed to
 * ComposeFragment. SetContent collects the view model's uiState and draws a vertically scrolling
 * column: two shimmer placeholders while loading, a centred empty-list message when empty, and one
 * stop details block per item once data arrives. onViewCreated reports a tracking event through
 * the view model's sdkTagManager.
 */
package com.calberio.selderen.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calberio.design.compose.ui.ComposeFragment
import accessibility.ui.components.ElevatorStopDetails
import components.ElevatorStopShimmer
import infos.ElevatorInfosState
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import app.design.theme.SpacingTokens
import theme.spacingOf
import app.tracking2.ContactUsAltetroRefillEvent
import app.selderen.ui.ElevatorDetailsViewModel

@Keep
class ElevatorDetailsFragment : ComposeFragment(titleRes = R.string.accessibility_screen_elevator_details) {
    val viewModel: ElevatorDetailsViewModel by viewModel()

    @Composable
    override fun SetContent() {
        // Collection runs only while the lifecycle is at least STARTED, so a hidden fragment does
        // not keep consuming state updates.
        val uiStateState = viewModel.uiState.collectAsStateWithLifecycle()
        val state by uiStateState
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // state is a delegated property, so the compiler cannot smart-cast it; that is why the
            // Data branch casts explicitly.
            when (state) {
                ElevatorInfosState.Loading -> {
                    // Two placeholders are drawn whatever the number of stops that will load.
                    repeat(2) {
                        ElevatorStopShimmer()
                    }
                }
                ElevatorInfosState.Empty -> {
                    Text(
                        text = stringResource(R.string.icv2_common_empty_list),
                        modifier = Modifier.fillMaxWidth()
                            .padding(spacingOf(SpacingTokens.padding)),
                        textAlign = TextAlign.Center,
                    )
                }
                is ElevatorInfosState.Data -> {
                    (state as ElevatorInfosState.Data).items.forEach {
                        ElevatorStopDetails(it)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, so returning to the fragment after its view was
        // destroyed tracks the event again.
        viewModel.sdkTagManager.track(ContactUsAltetroRefillEvent.RI_ROADMAP_ACCESSIBILITY_ELEVATORS.value) {
            matomo { }
            solraren { }
        }
    }
}
