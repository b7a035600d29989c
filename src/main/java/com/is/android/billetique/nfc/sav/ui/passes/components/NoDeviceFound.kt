/*
 * Renders the empty state for when no device is found: a warning-style illustration with a
 * message, followed by an info card explaining why. Callers choose whether the card offers an
 * action label, and supply the callback for it.
 */
package com.`is`.android.billetique.nfc.sav.ui.passes.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.card.IdfmCardInfo
import com.calberio.design.idfm.compose.components.common.EmptyStateView
import com.`is`.android.billetique.nfc.R

@Composable
internal fun NoDeviceFound(
    modifier: Modifier = Modifier,
    showLinkButton: Boolean = true,
    linkDevice: () -> Unit = { },
) {
    // Children stack top to bottom, start-aligned, with a medium theme spacing between the
    // empty-state view and the card.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.medium),
        horizontalAlignment = Alignment.Start,
    ) {
        EmptyStateView(
            text = stringResource(R.string.my_passes_no_devices_found),
            imageMask = R.drawable.ticketing_warning_mask,
            illustration = R.drawable.ic_mobile_device,
        )
        IdfmCardInfo(
            infoText = stringResource(R.string.my_passes_why_device_not_found),
            actionText = if (showLinkButton) {
                stringResource(R.string.my_passes_bt_associate_support)
            } else {
                null
            },
            actionListener = linkDevice,
        )
    }
}

@Composable
private fun NoDeviceFoundPreview() {
    PreviewInstantTheme {
        // Uses all defaults, so the action label is shown and its callback does nothing.
        NoDeviceFound()
    }
}
