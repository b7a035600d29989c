/*
 * Holds one shared composable that renders BackupPartialSaveTicket with the tickets of the sample
 * backup item from PassesSampleData.
 */
package com.`is`.android.billetique.nfc.sav.ui.phone.components

import androidx.compose.runtime.Composable
import com.`is`.android.billetique.nfc.data.samples.PassesSampleData

internal object ComposableSingletonsBackupPartialSaveTicketKt {
    val lambda1: @Composable () -> Unit = {
            BackupPartialSaveTicket(PassesSampleData.backupItemSample().tickets)
    }
}
