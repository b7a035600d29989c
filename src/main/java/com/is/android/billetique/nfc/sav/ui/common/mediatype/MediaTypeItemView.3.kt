package com.`is`.android.billetique.nfc.sav.ui.common.mediatype

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.calberio.design.compose.util.spacings
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.passes.DeviceItem
import com.`is`.android.billetique.nfc.models.passes.getIcon
import com.`is`.android.billetique.nfc.models.passes.getName

// Displays the device's OS, support id, status and media support.
@Suppress("MaxLineLength")
@Composable
private fun DeviceInformation(
    item: DeviceItem,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(
            start = MaterialTheme.spacings.medium,
            top = MaterialTheme.spacings.medium,
            end = MaterialTheme.spacings.small,
            bottom = MaterialTheme.spacings.medium
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Merged semantics make accessibility services read the icon, name, support id and badge
        // as one item.
        Row(
            modifier = Modifier.semantics(mergeDescendants = true) {},
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Null description, since the OS name text next to it is read out instead.
            Image(
                modifier = Modifier.padding(end = MaterialTheme.spacings.small),
                painter = painterResource(id = item.os.getIcon()),
                contentDescription = null
            )

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(id = item.os.getName()),
                    style = MaterialTheme.typography.subtitle1.copy(fontWeight = FontWeight.SemiBold)
                )

                Spacer(modifier = Modifier.height(MaterialTheme.spacings.extraSmall))

                Text(
                    text = stringResource(id = R.string.passes_support_id, item.id),
                    style = MaterialTheme.typography.body2
                )
            }

            // The current-device badge takes precedence, so a blocked current device shows no
            // blocked badge. If neither flag is set, no badge is shown.
            if (item.isCurrentDevice) {
                Text(
                    modifier = Modifier
                        .border(
                            BorderStroke(1.dp, colorResource(id = R.color.passes_current_device_border)),
                            RoundedCornerShape(MaterialTheme.spacings.extraSmall)
                        )
                        .background(colorResource(id = R.color.passes_current_device_background))
                        .padding(
                            horizontal = MaterialTheme.spacings.small,
                            vertical = MaterialTheme.spacings.extraSmall
                        ),
                    text = stringResource(id = R.string.passes_actual_device),
                    style = MaterialTheme.typography.body2,
                    color = colorResource(id = R.color.passes_current_device_text),
                )
            } else if (item.isBlocked) {
                OutlinedIconText(
                    text = stringResource(id = R.string.passes_blocked),
                    icon = R.drawable.ic_blocked,
                )
            }
        }

        // With no support type, the media support line and its top padding are left out.
        item.supportType?.let { supportType ->
            OutlinedIconText(
                modifier = Modifier.padding(top = MaterialTheme.spacings.medium),
                text = stringResource(id = supportType.getName()),
                icon = supportType.getIcon(),
            )
        }
    }
}
