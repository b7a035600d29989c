/*
 * Renders the whole ContractsRecoveryScreen in its SuccessRecoverContracts state. The state wraps
 * the same device item, filter, zone title and autoPopBack value that the device-item
 * ContractsRecoveryDetail variant uses.
 */
package com.`is`.android.billetique.nfc.sav.ui.passes.components

import androidx.compose.runtime.Composable
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.data.samples.PassesSampleData
import com.`is`.android.billetique.nfc.models.passes.MediaTypeFilter
import com.`is`.android.billetique.nfc.models.passes.RecoverMediaTypeItem
import com.`is`.android.billetique.nfc.sav.ui.passes.ContractsRecoveryState

internal object ComposableSingletonsContractsRecoveryScreenKt4 {
    @Composable
    operator fun invoke() {
        // The first three RecoverMediaTypeItem arguments are positional, so true, the device item
        // and the filter bind to the constructor's first three parameters in declared order. Only
        // zoneTitle and autoPopBack are bound by name.
        ContractsRecoveryScreen(
            state = ContractsRecoveryState.SuccessRecoverContracts(
                RecoverMediaTypeItem(
                    true,
                    PassesSampleData.deviceItemSample(),
                    MediaTypeFilter.DEVICE_RECOVERY,
                    zoneTitle = R.string.contract_recovery_warn_partial_restore,
                    autoPopBack = true
                )
            )
        )
    }
}
