/*
 * Renders DevicesScreen with an empty device list, the NOT_INIT link state and the MY_DEVICES
 * filter.
 */
package com.`is`.android.billetique.nfc.sav.ui.passes.components

import androidx.compose.runtime.Composable
import com.`is`.android.billetique.nfc.models.passes.DeviceLinkState
import com.`is`.android.billetique.nfc.models.passes.MediaTypeFilter
import kotlinx.collections.immutable.persistentListOf

internal object ComposableSingletonsDevicesScreenKt2 {
    @Composable
    operator fun invoke() {
        // persistentListOf() with no elements gives an empty immutable list, so the screen gets
        // zero devices together with NOT_INIT.
        DevicesScreen(
            devices = persistentListOf(),
            linkState = DeviceLinkState.NOT_INIT,
            mediaTypeFilter = MediaTypeFilter.MY_DEVICES
        )
    }
}
