/*
 * Shows an info alert card about a pending operation and tracks the user's answer. Showing the
 * card sends one tagging event. "Yes" tags the choice and opens the pending-operation screen,
 * calling back when that screen returns a result. "No" tags the choice and pops back.
 */
package com.`is`.android.billetique.nfc.sav.ui.passes.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.calberio.design.idfm.compose.R as IdfmR
import com.calberio.design.idfm.compose.components.card.IdfmAlertCard
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.tags.BaseTag
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.ticketing.pending.PendingOperationFragment
import com.ncapdevi.fragnav.NavController

@Composable
fun PendingOperationAlert(
    navController: NavController,
    tagManager: SDKTagManager,
    modifier: Modifier = Modifier,
    onOperationLoaded: () -> Unit
) {
    // The Unit key makes this effect run once each time the alert enters composition, not on every
    // recomposition, so the popup event is not sent repeatedly.
    LaunchedEffect(Unit) {
        tagManager.track {
            trackBatchEvent(Events.POPUP_PENDING_OPERATION.value) {
            }
        }
    }

    IdfmAlertCard(
        icon = IdfmR.drawable.stif_ticketing_ic_info,
        title = stringResource(R.string.pending_operation_title),
        description = stringResource(R.string.pending_operation_description),
        modifier = modifier,
        buttonTitle = stringResource(R.string.ticketing_button_yes),
        cancelButtonTitle = stringResource(R.string.ticketing_button_no),
        onButtonTap = {
            tagManager.track(Events.POPUP_PENDING_OPERATION.value) {
                setTags(listOf(BaseTag("choice", "yes")))
                trackBatchDefault {
                }
            }
            navController.navigate(PendingOperationFragment.newInstance(true)) {
                // The result block is tied to this request key; onOperationLoaded runs only when
                // the opened screen delivers a result under it.
                requestKey = "REQUEST_GO_BACK"
                result {
                    onOperationLoaded()
                }
            }
        },
        onCancelTap = {
            tagManager.track(Events.POPUP_PENDING_OPERATION.value) {
                // Uses the same event name as the yes branch and differs only in the choice tag.
                // Afterwards the current screen is popped rather than an operation being opened.
                setTags(listOf(BaseTag("choice", "no")))
                trackBatchDefault {
                }
            }
            navController.popBack()
        },
    )
}
