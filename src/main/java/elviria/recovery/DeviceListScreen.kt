/*
 * Renders the supplied devices in a padded lazy column with spacing between items. deviceListItems
 * builds the rows: an optional header, then one card per device, then an info message. The
 * isDeviceLost flag decides whether the header appears and which message text is shown.
 */
package elviria.recovery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.refund.model.SupportDeviceCard
import app.refund.model.SupportDeviceData
import app.resources3.ResourceIds2
import message.compose.MessageType
import message.compose.MessageV2

/**
 * @param modifier 要应用到该布局的 modifier
 * @param onItemClick 点击设备项时的回调
 */
@Composable
internal fun DeviceListScreen(
    devices: List<SupportDeviceData>,
    isDeviceLost: Boolean,
    modifier: Modifier = Modifier,
    onItemClick: (SupportDeviceData) -> Unit,
) {
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(resolveSpacing(SpacingTokens.spacingSm)),
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
    ) {
        // Passes the LazyColumn receiver explicitly as the scope, so item() and items() add to
        // this list.
        deviceListItems(devices, isDeviceLost, onItemClick, this)
    }
}

private fun deviceListItems(
    devices: List<SupportDeviceData>,
    isDeviceLost: Boolean,
    onItemClick: (SupportDeviceData) -> Unit,
    scope: LazyListScope,
) = with(scope) {
    // With an empty list, neither the header nor any cards are added, and only the trailing
    // message item remains.
    if (devices.isNotEmpty()) {
        if (!isDeviceLost) {
            // For example, three devices with isDeviceLost false give five items: the header,
            // three cards and the message. With isDeviceLost true, the same list gives four items.
            item(content = ComposableSingletonsDeviceListScreen.deviceListItemComposable)
        }

        // No key is passed, so rows are identified by position.
        items(
            count = devices.size
        ) { index ->
            val device = devices[index]

            SupportDeviceCard(device = device) {
                // The click reports the device object captured for this index.
                onItemClick(device)
            }
        }
    }

    item {
        MessageV2(
            text = if (isDeviceLost) {
                stringResource(ResourceIds2.lostDeviceInfoMessage)
            } else {
                stringResource(ResourceIds2.recoveryInfoMessage)
            },
            type = MessageType.INFO,
        )

        // This spacer sits inside the last item, so it adds room below the message on top of the
        // content padding.
        Spacer(Modifier.height(resolveSpacing(SpacingTokens.spacingXxl)))
    }
}
