/*
 * Shows one customer-service demand and lets the customer complete it when it is waiting on them.
 * DemandDetailsScreen picks what to draw: a confirmation screen once demandCompleted is true,
 * otherwise a crossfade over viewState between loading, error, nothing and DemandDetails.
 * DemandDetails holds only UI state: a scroll position and a flag that swaps the "complete" button
 * for the completion form. The document list, file chooser, removal and validation all come from
 * the caller through callbacks, so the caller owns every change that outlives this screen.
 */
package com.`is`.android.billetique.nfc.sav.ui.demands.components

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.button.IdfmPrimaryButton
import com.calberio.design.idfm.compose.components.common.EmptyStateView
import com.calberio.design.idfm.compose.components.common.LoadingStateView
import com.calberio.design.idfm.compose.components.common.SavToolbarHeader
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.demands.DemandDetailItem
import com.`is`.android.billetique.nfc.models.demands.MyDemandStatus
import com.`is`.android.billetique.nfc.sav.commons.SavFile
import com.`is`.android.billetique.nfc.sav.ui.demands.DetailDemandState
import com.`is`.android.billetique.nfc.sav.ui.sender.obvotec.ObvoTecContent
import com.`is`.android.billetique.nfc.sav.ui.sender.obvotec.ObvoTecScreen
import com.`is`.android.billetique.nfc.sav.ui.sender.obvotec.ObvoTecType
import kotlinx.collections.immutable.ImmutableList

/**
 * demandCompleted takes precedence over viewState: while it is true, viewState is not read at all,
 * so a reload or an error after completion never replaces the confirmation.
 */
@Composable
fun DemandDetailsScreen(
    viewState: DetailDemandState,
    documents: ImmutableList<SavFile>,
    demandCompleted: Boolean,
    modifier: Modifier = Modifier,
    openFileChooser: () -> Unit = {},
    removeDocument: (SavFile) -> Unit = {},
    completeDemand: (String) -> Unit = {},
    onCompleteDone: () -> Unit = {}
) {
    Box(
        modifier = modifier
            .fillMaxSize()
    ) {
        if (demandCompleted) {
            SavToolbarHeader(
                modifier = Modifier
                    .fillMaxWidth(),
            )
            // Back and close clicks do nothing here, so the status button, through onCompleteDone,
            // is the only way this screen lets the user leave the confirmation.
            ObvoTecScreen(
                obvoTecType = ObvoTecType.BACK_TO_MENU,
                obvoTecContent = ObvoTecContent(
                    titleText = R.string.demand_completing_success_title,
                    subtitleText = R.string.demand_completing_success_message,
                    picto = R.drawable.stif_sav_ic_confirmation,
                    buttonText = R.string.demand_completing_success_button
                ),
                onClickStatus = onCompleteDone,
                onBackClick = {},
                onCloseClick = {}
            )
        } else {
            // The crossfade is keyed on the whole viewState, so any change to the state animates.
            // The when checks loading first, so a state with both loading and error set shows the
            // spinner.
            Crossfade(viewState, label = "MyDemands_loading_state_animation") {
                when {
                    // Demand is loading
                    it.loading -> {
                        LoadingStateView()
                    }
                    // Demand could not be loaded
                    it.error -> {
                        EmptyStateView(
                            text = stringResource(R.string.demand_details_error_load),
                            modifier = Modifier.padding(
                                horizontal = MaterialTheme.spacings.small,
                                vertical = MaterialTheme.spacings.large
                            ),
                            picto = R.drawable.ticketing_warning_mask
                        )
                    }
                    // Loaded demand is null: nothing is displayed
                    it.demand == null -> {
                    }
                    // Demand is successfully loaded
                    else -> {
                        // This branch is reached only when demand is not null, because the branch
                        // above catches null; the earlier loading and error checks also win over a
                        // present demand.
                        DemandDetails(
                            demand = it.demand!!,
                            documents = documents,
                            openFileChooser = openFileChooser,
                            removeDocument = removeDocument,
                            completeDemand = completeDemand
                        )
                    }
                }
            }
        }
    }
}

/**
 * The modifier parameter applies to the outer Box. DemandDetailsScreen does not pass one, so the
 * default is used there.
 */
@Composable
fun DemandDetails(
    demand: DemandDetailItem,
    documents: ImmutableList<SavFile>,
    modifier: Modifier = Modifier,
    openFileChooser: () -> Unit = {},
    removeDocument: (SavFile) -> Unit = {},
    completeDemand: (String) -> Unit = {}
) {
    // The scroll state is created here rather than inside the Box so that the LaunchedEffect below
    // can move it programmatically.
    val scrollState = rememberScrollState()
    // imePadding comes before verticalScroll, so the keyboard inset shrinks the scrollable
    // viewport rather than the content. Fields near the bottom can then still scroll above the
    // keyboard.
    Box(
        modifier = modifier
            .fillMaxSize()
            .imePadding()
            .verticalScroll(scrollState)
    ) {
        SavToolbarHeader(
            modifier = Modifier
                .fillMaxWidth(),
        )
        // The two padding calls add up: the top, bottom and horizontal insets are applied
        // together, not replaced.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    top = MaterialTheme.spacings.small,
                    bottom = MaterialTheme.spacings.large
                )
                .padding(
                    horizontal = MaterialTheme.spacings.small,
                ),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.medium),
            horizontalAlignment = Alignment.Start
        ) {
            DemandDetailsCard(demand = demand)

            // Only demands with the WAITING_CUSTOMER status get the completion UI; any other
            // status shows the card alone.
            if (demand.status == MyDemandStatus.WAITING_CUSTOMER) {
                // The flag is remembered inside the status check. If the status leaves
                // WAITING_CUSTOMER, the state is dropped, and it starts again at false if the
                // status returns.
                var isCompletingDemand by remember { mutableStateOf(false) }

                // Scroll to the form when it opens, back to the top when it closes
                LaunchedEffect(isCompletingDemand) {
                    // The effect also runs on first composition with false, which scrolls to
                    // offset 0. On later toggles, true scrolls to the bottom to show the form and
                    // false scrolls back to the top.
                    scrollState.animateScrollTo(if (isCompletingDemand) scrollState.maxValue else 0)
                }
                Crossfade(targetState = isCompletingDemand, label = "DemandDetailsAnimation") { isCompleting ->
                    if (!isCompleting) {
                        // Setting the flag both swaps this button for the form and restarts the
                        // scroll effect above.
                        IdfmPrimaryButton(
                            onClick = {
                                isCompletingDemand = true
                            },
                            text = stringResource(R.string.demand_details_button_complete_demand)
                        )
                    } else {
                        // Cancelling only resets the local flag. Validation passes the String
                        // straight to the caller and leaves the form open until the caller sets
                        // demandCompleted.
                        DemandCompletionForm(
                            documents = documents,
                            openFileChooser = openFileChooser,
                            removeDocument = removeDocument,
                            onCancel = {
                                isCompletingDemand = false
                            },
                            onValidate = completeDemand
                        )
                    }
                }
            }
        }
    }
}

@Preview(device = Devices.PIXEL_4)
@Composable
fun DemandDetailsScreenPreview() {

    // The preview theme wraps no content, so this preview renders an empty surface.
    PreviewInstantTheme {
    }
}
