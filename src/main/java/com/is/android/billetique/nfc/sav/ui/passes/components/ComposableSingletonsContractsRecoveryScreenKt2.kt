/*
 * Renders ContractsRecoveryDetail for the backup item from PassesSampleData under the
 * DEVICE_RECOVERY filter. The list-modify icon is shown and the partial-restore warning is the
 * zone title.
 */
package com.`is`.android.billetique.nfc.sav.ui.passes.components

import androidx.compose.runtime.Composable
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.data.samples.PassesSampleData
import com.`is`.android.billetique.nfc.models.passes.MediaTypeFilter
import com.`is`.android.billetique.nfc.models.passes.RecoverMediaTypeItem

internal object ComposableSingletonsContractsRecoveryScreenKt2 {
    @Composable
    operator fun invoke() {
        // autoPopBack is false here, while the device-item variant passes true. Together the two
        // variants cover both values of the flag with the same filter and zone title.
        ContractsRecoveryDetail(
            recoverItem = RecoverMediaTypeItem(
                showListModifyIcon = true,
                mediaTypeItem = PassesSampleData.backupItemSample(),
                filter = MediaTypeFilter.DEVICE_RECOVERY,
                zoneTitle = R.string.contract_recovery_warn_partial_restore,
                autoPopBack = false
            )
        )
    }
}
