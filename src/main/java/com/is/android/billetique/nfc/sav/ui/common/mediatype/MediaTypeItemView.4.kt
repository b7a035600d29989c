package com.`is`.android.billetique.nfc.sav.ui.common.mediatype

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import com.calberio.design.compose.util.spacings
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.passes.DeviceItem
import com.`is`.android.billetique.nfc.models.passes.MediaTypeItem
import app.util.formatDayMonthYear as dayMonthYear
import java.util.Date

@Composable
private fun BackupInformation(
    date: Date,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            // Read the icon and both texts as a single element
            .semantics(mergeDescendants = true) {}
            .padding(MaterialTheme.spacings.medium),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Absolute.spacedBy(MaterialTheme.spacings.small),
    ) {
        // The description is null because the merged row already announces both texts, and a label
        // here would be read as well.
        Icon(
            painter = painterResource(id = R.drawable.ic_historique),
            contentDescription = null,
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(id = R.string.passes_backup_title),
                style = MaterialTheme.typography.subtitle1
                    .copy(fontWeight = FontWeight.SemiBold),
            )
            Spacer(modifier = Modifier.height(MaterialTheme.spacings.extraSmall))
            // The date is formatted with dayMonthYear and passed as the string resource's
            // argument.
            Text(
                text = stringResource(
                    id = R.string.passes_backup_date,
                    date.dayMonthYear(),
                ),
                style = MaterialTheme.typography.body2
            )
        }
    }
}

@Composable
private fun TicketsHeader(
    item: MediaTypeItem,
    @StringRes title: Int,
    showInfoAlert: (DeviceItem) -> Unit = {},
) {
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // weight(1f) lets the title take all the leftover width, which pushes the optional info
        // button to the end of the row.
        Text(
            text = stringResource(title),
            modifier = Modifier
                .weight(1f)
                .padding(vertical = MaterialTheme.spacings.medium)
                .padding(start = MaterialTheme.spacings.medium),
            style = MaterialTheme.typography.subtitle1,
        )
        // Only a DeviceItem can show the info button. Other MediaTypeItem kinds get the title
        // alone, so the default no-op callback is enough for them.
        if (item is DeviceItem) {
            // Even for a device, the button appears only when its own showInfoAlert flag is set.
            // The callback receives the item so the caller knows which device to explain.
            if (item.showInfoAlert) {
                IconButton(
                    onClick = { showInfoAlert(item) },
                    modifier = Modifier.padding(end = MaterialTheme.spacings.extraSmall),
                    content = {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_info_outline),
                            contentDescription = stringResource(R.string.generic_informations),
                        )
                    }
                )
            }
        }
    }
}
