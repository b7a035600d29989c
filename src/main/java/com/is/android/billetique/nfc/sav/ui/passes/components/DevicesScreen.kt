/*
 * Shows a user's devices as a media-type list, or an empty state when there are none.
 * DevicesScreen picks the branch from the list's emptiness alone. In the non-empty branch, the
 * device link state decides which info card fills MediaTypeList's slot after an item with an empty
 * resources list. The linkDevice, actionOnDevice and showInfoAlert callbacks are passed through to
 * the child composables, and each defaults to a no-op. Two previews render the list and empty
 * states.
 */
package com.`is`.android.billetique.nfc.sav.ui.passes.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.card.IdfmCardInfo
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.passes.Device
import com.`is`.android.billetique.nfc.models.passes.DeviceItem
import com.`is`.android.billetique.nfc.models.passes.DeviceLinkState
import com.`is`.android.billetique.nfc.models.passes.DeviceType
import com.`is`.android.billetique.nfc.models.passes.MediaTypeFilter
import com.`is`.android.billetique.nfc.models.passes.MediaTypeItem
import com.`is`.android.billetique.nfc.sav.ui.common.mediatype.MediaTypeList

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

@Composable
fun DevicesScreen(
    devices: ImmutableList<MediaTypeItem>,
    isCurrentDeviceLinked: DeviceLinkState,
    mediaTypeFilter: MediaTypeFilter,
    modifier: Modifier = Modifier,
    linkDevice: () -> Unit = { },
    actionOnDevice: (MediaTypeItem) -> Unit = { },
    showInfoAlert: (DeviceItem) -> Unit = {}
) {
    // In the empty branch, isCurrentDeviceLinked and mediaTypeFilter are ignored, and only this
    // branch receives the caller's modifier.
    if (devices.isEmpty()) {
        NoDeviceFound(
            modifier = modifier
                .padding(horizontal = MaterialTheme.spacings.small),
            linkDevice = linkDevice
        )
    } else {
        // The whatToDoAfterItemWithEmptyResourcesList lambda is rendered by MediaTypeList, and its
        // content depends only on isCurrentDeviceLinked.
        MediaTypeList(
            mediaItems = devices,
            mediaTypeFilter = mediaTypeFilter,
            actionOnItem = actionOnDevice,
            showInfoAlert = showInfoAlert,
            whatToDoAfterItemWithEmptyResourcesList = {
                when (isCurrentDeviceLinked) {
                    // NOT_INIT renders nothing, so no card appears until the link state is
                    // NOT_LINKED or LINKED.
                    DeviceLinkState.NOT_INIT -> {

                    }

                    DeviceLinkState.NOT_LINKED -> {
                        // The card's button calls linkDevice, the same callback the empty state
                        // receives.
                        IdfmCardInfo(
                            text = stringResource(R.string.my_passes_why_device_not_found),
                            btnText = stringResource(R.string.my_passes_bt_associate_support),
                            modifier = Modifier
                                .padding(horizontal = MaterialTheme.spacings.small),
                            actionOnIdfmButton = linkDevice
                        )
                    }

                    DeviceLinkState.LINKED -> {
                        // The card shows the same text as NOT_LINKED but has no button, so
                        // linkDevice cannot be reached from this branch.
                        IdfmCardInfo(
                            text = stringResource(R.string.my_passes_why_device_not_found),
                            modifier = Modifier
                                .padding(horizontal = MaterialTheme.spacings.small)
                        )
                    }
                }
            }
        )
    }
}

/**
 * This preview renders at default and 1.5x font scale. PreviewInstantTheme supplies the modifier
 * as it, and one of the four devices is marked isDefault.
 */
@Preview(name = "Devices Screen")
@Preview(name = "Devices Screen - large font", fontScale = 1.5f)
@Composable
fun DeviceScreenPreview() = PreviewInstantTheme {
    DevicesScreen(
        modifier = it,
        devices = listOf(
            DeviceItem(Device("Galaxy Watch 5\n(BT)", deviceType = DeviceType.OTHER, hasNfc = true)),
            DeviceItem(Device("Wallet-car", deviceType = DeviceType.OTHER, hasNfc = true), isDefault = true),
            DeviceItem(Device("Google Pixel 7a", deviceType = DeviceType.PHONE, hasNfc = true)),
            DeviceItem(Device("Android 15", deviceType = DeviceType.OTHER, hasNfc = true))
        ).toImmutableList(),
        isCurrentDeviceLinked = DeviceLinkState.LINKED,
        mediaTypeFilter = MediaTypeFilter.ALL
    )
}

@Preview(name = "Device screen not linked")
@Composable
fun DeviceScreenNoDataPreview() = PreviewInstantTheme {
    // The list is empty, so NoDeviceFound renders and the NOT_LINKED state has no visible effect.
    DevicesScreen(
        devices = emptyList<MediaTypeItem>().toImmutableList(),
        isCurrentDeviceLinked = DeviceLinkState.NOT_LINKED,
        mediaTypeFilter = MediaTypeFilter.ALL
    )
}
