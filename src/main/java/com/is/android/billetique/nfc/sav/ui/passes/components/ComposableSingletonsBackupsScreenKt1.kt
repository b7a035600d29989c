/*
 * Renders BackupsScreen with one hard-coded backup whose contract list holds one contract of each
 * of three kinds: day, quantity and day-interval. Calling the object runs invoke, which is
 * @Composable and so must be called from inside a composition.
 */
package com.`is`.android.billetique.nfc.sav.ui.passes.components

import androidx.compose.runtime.Composable
import com.`is`.android.billetique.nfc.models.passes.BackupItem
import com.`is`.android.billetique.nfc.models.passes.MediaTypeFilter
import com.`is`.android.billetique.nfc.models.passes.PasseContractDayIntervalItem
import com.`is`.android.billetique.nfc.models.passes.PasseContractDayItem
import com.`is`.android.billetique.nfc.models.passes.PasseContractQuantityItem
import java.util.Date
import kotlinx.collections.immutable.persistentListOf

/**
 * Keeps no state, and each call rebuilds the arguments; every Date() reads the current time at
 * that call, so the dates differ between calls.
 */
internal object ComposableSingletonsBackupsScreenKt1 {
    @Composable
    operator fun invoke() {
        // The quantity contract passes a null label, so the screen gets at least one contract with
        // no label. The filter is BACKUPS, which matches a list made of backups.
        com.`is`.android.billetique.nfc.sav.ui.passes.components.BackupsScreen(
            backups = persistentListOf(
                BackupItem(
                    macCipher = "12334",
                    contractList = persistentListOf(
                        PasseContractDayItem(
                            label = "3-4",
                            currentLink = false,
                            activationDate = Date()
                        ),
                        PasseContractQuantityItem(
                            label = null,
                            currentLink = false,
                            nbTitles = 15
                        ),
                        PasseContractDayIntervalItem(
                            label = "1-2-4",
                            currentLink = false,
                            activationDate = Date(),
                            endDate = Date()
                        )
                    ),
                    backupDate = Date()
                )
            ),
            mediaTypeFilter = MediaTypeFilter.BACKUPS
        )
    }
}
