/*
 * Renders DevicesScreen with the list from PassesSampleData.deviceItemListSample(), the LINKED
 * link state and the MY_DEVICES filter.
 */
package com.`is`.android.billetique.nfc.sav.ui.passes.components

import androidx.compose.runtime.Composable
import com.`is`.android.billetique.nfc.data.samples.PassesSampleData
import com.`is`.android.billetique.nfc.models.passes.DeviceLinkState
import com.`is`.android.billetique.nfc.models.passes.MediaTypeFilter

/**
 * Keeps no state; each invocation fetches the device list from PassesSampleData again.
 */
internal object ComposableSingletonsDevicesScreenKt1 {
    @Composable
    operator fun invoke() {
        DevicesScreen(
            devices = PassesSampleData.deviceItemListSample(),
            linkState = DeviceLinkState.LINKED,
            mediaTypeFilter = MediaTypeFilter.MY_DEVICES
        )
    }
}
