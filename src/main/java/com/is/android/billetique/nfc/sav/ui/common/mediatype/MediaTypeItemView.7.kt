package com.`is`.android.billetique.nfc.sav.ui.common.mediatype

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.calberio.design.compose.util.spacings
import com.`is`.android.billetique.nfc.models.passes.PasseContractDayIntervalItem
import com.`is`.android.billetique.nfc.models.passes.PasseContractDayItem
import com.`is`.android.billetique.nfc.models.passes.PasseContractItem
import com.`is`.android.billetique.nfc.models.passes.PasseContractQuantityItem
import com.`is`.android.billetique.nfc.R
import com.`is`.android.sharedextensions.tryGetResource

@Composable
private fun TicketOnDevice(
    item: PasseContractItem,
    forceDisableContract: Boolean = false,
    forceEnableContract: Boolean = false,
    modifier: Modifier = Modifier,
    horizontalContentPadding: Dp = MaterialTheme.spacings.medium
) {
    // The minimum intrinsic height gives the row a bounded height, so a child that fills the
    // height matches the tallest content instead of stretching. Merged semantics make screen
    // readers read the row as one element.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .padding(
                horizontal = horizontalContentPadding,
                vertical = 0.dp
            )
            .padding(bottom = MaterialTheme.spacings.medium)
            .semantics(mergeDescendants = true) {},
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.small)
    ) {
        val context = LocalContext.current
        // Falls back to the default ticket drawable when iconRes cannot be resolved.
        val drawableRes =
            context.tryGetResource(item.iconRes) ?: R.drawable.ic_ticketing_defaut
        Icon(
            painter = painterResource(id = drawableRes),
            contentDescription = null,
            modifier = Modifier.size(30.dp),
            tint = when {
                // Order matters: forceDisableContract wins over forceEnableContract, so the
                // unrestorable colour is used when both are true. Without either flag, the primary
                // colour shows only if the item is saveable or restorable.
                forceDisableContract -> colorResource(id = R.color.passes_unrestorable_contract)
                forceEnableContract -> MaterialTheme.colors.primary
                item.saveable || item.restorable -> MaterialTheme.colors.primary
                else -> colorResource(id = R.color.passes_unrestorable_contract)
            }
        )
        // Weight 1 lets the titles take the remaining width, pushing the dates or quantity to the
        // end.
        Column(modifier = Modifier.weight(1F)) {
            Text(
                text = item.titleName ?: stringResource(R.string.altetro_ticket_plus),
                style = MaterialTheme.typography.subtitle1
                    .copy(fontWeight = FontWeight.SemiBold)
            )
            item.zones?.let { zone ->
                Text(
                    text = stringResource(R.string.contract_zone_place_holder, zone),
                    style = MaterialTheme.typography.body2
                )
            }
        }
        // Other item types show only the icon and titles.
        when (item) {
            is PasseContractDayItem -> {
                VerticalBar()
                DateText(R.string.passes_data_at, item.date)
            }
            is PasseContractDayIntervalItem -> {
                // The bar appears only when at least one date exists, since the column below is
                // otherwise empty.
                if (item.startDate != null || item.endDate != null) {
                    VerticalBar()
                }
                Column(
                    verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.extraSmall),
                    horizontalAlignment = Alignment.End
                ) {
                    // With a start date, the "from" wording is used, plus "to" if an end date
                    // exists. The "until" wording is used only when the end date stands alone.
                    if (item.startDate != null) {
                        DateText(R.string.passes_data_from, item.startDate)
                        item.endDate?.let { endDate ->
                            DateText(R.string.passes_data_to, endDate)
                        }
                    } else if (item.endDate != null) {
                        DateText(R.string.ticketing_until_date, item.endDate)
                    }
                }
            }
            is PasseContractQuantityItem -> {
                // A null quantity hides both the label and the badge. Zero is still shown.
                item.quantity?.let {
                    Text(
                        text = stringResource(R.string.passes_ticket_quantity),
                        style = MaterialTheme.typography.body2
                    )
                    Box(
                        modifier = Modifier
                            .size(30.dp)
                            .clip(CircleShape)
                            .background(MaterialTheme.colors.onSurface),
                        contentAlignment = Alignment.Center
                    ) {
                        // Colours are inverted against the surface (onSurface background, surface
                        // text) so the count reads as a filled badge.
                        Text(
                            text = item.quantity.toString(),
                            color = MaterialTheme.colors.surface,
                            style = MaterialTheme.typography.body2
                                .copy(fontWeight = FontWeight.Bold)
                        )
                    }
                }
            }
            else -> {}
        }
    }
}
