/*
 * Renders ContractsRecoveryDetail for the device item from PassesSampleData under the
 * DEVICE_RECOVERY filter. The list-modify icon is shown, the partial-restore warning is the zone
 * title and autoPopBack is true.
 */
package com.`is`.android.billetique.nfc.sav.ui.passes.components

import androidx.compose.runtime.Composable
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.data.samples.PassesSampleData
import com.`is`.android.billetique.nfc.models.passes.MediaTypeFilter
import com.`is`.android.billetique.nfc.models.passes.RecoverMediaTypeItem

internal object ComposableSingletonsContractsRecoveryScreenKt3 {
    @Composable
    operator fun invoke() {
        // Differs from the backup-item variant only in the item source and in autoPopBack; the
        // other three arguments are identical.
        ContractsRecoveryDetail(
            recoverItem = RecoverMediaTypeItem(
                showListModifyIcon = true,
                mediaTypeItem = PassesSampleData.deviceItemSample(),
                filter = MediaTypeFilter.DEVICE_RECOVERY,
                zoneTitle = R.string.contract_recovery_warn_partial_restore,
                autoPopBack = true
            )
        )
    }
}
