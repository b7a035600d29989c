/*
 * Renders one selectable purchase-history row as a card. It derives a start-date label and a
 * support label from the item's PurchaseHistory, then lays out an icon, the product name, the
 * date, the support label, a French-formatted price and a checkbox. A checkbox tap is reported
 * through onItemCheckChanged with the PurchaseHistory, not with a new checked value. When isLast
 * is set, the card keeps rounded bottom corners and takes extra bottom padding; every other card
 * has all four corners flattened.
 */
package com.app.idfm.maas.ui.enterprise.support.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.app.idfm.R
import com.app.idfm.maas.ui.enterprise.support.receipts.PurchaseHistoryItem
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.`is`.android.billetique.nfc.models.purchase.PurchaseHistory
import com.`is`.android.billetique.nfc.ticketing.offer.asDrawable
import app.util.formatDayAndMonth as dayMonth
import java.text.NumberFormat
import java.util.Locale

@Composable
fun PurchaseItem(
    item: PurchaseHistoryItem,
    bottomContentSize: State<IntSize>,
    onItemCheckChanged: (PurchaseHistory) -> Unit
) {
    val context = LocalContext.current
    // The key is only startDate, so a change to zoneMin or zoneMax alone does not recompute the
    // label. The date is shown only when both zones and the start date are non-null; otherwise it
    // stays null and its Text is skipped.
    val date = remember(item.purchaseHistory.startDate) {
        if (item.purchaseHistory.zoneMin != null && item.purchaseHistory.zoneMax != null && item.purchaseHistory.startDate != null) {
            item.purchaseHistory.startDate!!.dayMonth()
        } else {
            null
        }
    }
    val supportDescription =
        remember(item.purchaseHistory.support) {
            // Support codes match exactly and case-sensitively against each list in order. A null
            // or unlisted code falls through to the unknown string.
            when {
                listOf("HCE", "CIEL", "ESE").contains(item.purchaseHistory.support) -> context.getString(
                    R.string.entreprise_purchase_ese
                )
                listOf("External_Card", "EXT").contains(item.purchaseHistory.support) -> context.getString(
                    R.string.entreprise_purchase_ec
                )
                listOf("UICC", "SIM").contains(item.purchaseHistory.support) -> context.getString(
                    R.string.entreprise_purchase_sim
                )
                listOf("WATCH").contains(item.purchaseHistory.support) -> context.getString(
                    R.string.entreprise_purchase_watch
                )
                else -> context.getString(R.string.entreprise_purchase_unknown)
            }
        }

    // For the last card, only the top corners are zeroed, so stacked cards join flat while the
    // bottom keeps the theme's rounding. The single-argument copy zeroes all four corners.
    val cardShape =
        if (item.purchaseHistory.isLast)
            MaterialTheme.shapes.medium.copy(
                topStart = ZeroCornerSize,
                topEnd = ZeroCornerSize,
            )
        else MaterialTheme.shapes.medium.copy(ZeroCornerSize)
    // Reading bottomContentSize.value here makes this composable recompose when that size changes.
    // For example, a height of 300 px at density 2 gives 150 dp, plus 30 dp, for 180 dp of bottom
    // padding.
    val cardBottomPadding = if (item.purchaseHistory.isLast) {
        with(LocalDensity.current) {
            bottomContentSize.value.height.toDp() + 30.dp
        }
    } else {
        0.dp
    }
    Card(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
            .padding(bottom = cardBottomPadding),
        shape = cardShape,
        elevation = 6.dp,
    ) {
        Row(
            modifier = Modifier.padding(start = 15.dp, end = 0.dp, top = 15.dp, bottom = 10.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // The icon weight of 0.2 against 1 for the text column splits the width left over
            // after the unweighted price column is measured.
            Image(
                painter = rememberDrawablePainter(drawable = item.purchaseHistory.icon.asDrawable(context)),
                contentDescription = null,
                modifier = Modifier.weight(0.2f).heightIn(min = 60.dp)
                    .align(Alignment.CenterVertically)
            )
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = item.purchaseHistory.productName,
                    fontWeight = FontWeight.Bold
                )
                if (date != null) {
                    Text(
                        text = stringResource(
                            R.string.enterprise_support_receipts_item_start_date,
                            date
                        )
                    )
                }
                Text(
                    text = supportDescription, fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.subtitle2
                )
            }
            Column(horizontalAlignment = Alignment.End) {
                // The price is in cents and is divided by 100.0 before currency formatting. For
                // example, 1250 becomes 12,50 € in the French locale.
                Text(
                    text = NumberFormat.getCurrencyInstance(Locale.FRANCE)
                        .format(item.purchaseHistory.price / 100.0),
                    modifier = Modifier.padding(end = 15.dp),
                    fontWeight = FontWeight.Bold
                )
                // The new checked value is ignored, so the box changes only when the caller
                // updates item.checked in response to the callback.
                Checkbox(
                    checked = item.checked,
                    onCheckedChange = { onItemCheckChanged(item.purchaseHistory) },
                    modifier = Modifier.align(Alignment.End),
                    colors = CheckboxDefaults.colors(
                        uncheckedColor = MaterialTheme.colors.primary,
                    )
                )
            }
        }
    }
}
