/*
 * Renders one selectable purchase as an elevated card showing an icon, label, optional date, a
 * device-type label, the price and a checkbox. PurchaseItemContent derives the display strings and
 * card shape, then hands them to PurchaseItemDetails, which lays out the row. When the purchase
 * has bottom content, the card's top corners are squared and bottom padding reserves the measured
 * height of that content. Checkbox taps report the purchase through the callback and leave the
 * checked state to the caller, who supplies it in item.checked.
 */
package enterprise.support.components

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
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
import common.CommonStrings
import dates.DateFormatter
import date.IconMapperKt
import images.Painters
import model.SelectablePurchase
import purchase.PurchaseHistory
import resources.PurchaseStrings
import java.text.NumberFormat
import java.util.Locale

@Composable
fun PurchaseItemContent(
    item: SelectablePurchase,
    bottomContentSize: State<IntSize>,
    onItemCheckChanged: (PurchaseHistory) -> Unit
) {
    val context = LocalContext.current
    // Cached per purchase date; the result is null when the date is hidden or absent, which later
    // removes the date line.
    val date = remember(item.purchaseHistory.purchaseDate) {
        val purchaseDate = item.purchaseHistory.purchaseDate
        if (!item.purchaseHistory.isDateHidden && purchaseDate != null) DateFormatter.format(purchaseDate) else null
    }
    val secureElement = item.purchaseHistory.secureElement
    // Maps the raw secure element code to a device label, e.g. "SIM" gives the SIM string; any
    // unlisted code, or null, falls to the "other" string.
    val secureElementString = remember(secureElement) {
        when (secureElement) {
            in listOf("HCE", "CIEL", "ESE") -> context.getString(PurchaseStrings.secureElementPhone)
            in listOf("External_Card", "EXT") -> context.getString(PurchaseStrings.secureElementCard)
            in listOf("UICC", "SIM") -> context.getString(PurchaseStrings.secureElementSim)
            in listOf("WATCH") -> context.getString(PurchaseStrings.secureElementWatch)
            else -> context.getString(PurchaseStrings.secureElementOther)
        }
    }
    // Default card shape has every corner squared.
    var cornerShape = MaterialTheme.shapes.medium.copy(ZeroCornerSize)

    var offset = 0.dp
    if (item.purchaseHistory.hasBottomContent) {
        // only the bottom corners stay rounded
        cornerShape = MaterialTheme.shapes.medium.copy(topStart = ZeroCornerSize, topEnd = ZeroCornerSize)
        // The height is read in pixels from the shared size state; e.g. 200 px at density 2
        // becomes 100 dp, plus 30 gives 130 dp of bottom padding.
        val heightPx = bottomContentSize.value.height
        // leaves room below the item for the bottom content
        offset =
            with(LocalDensity.current) { heightPx.toDp() } + 30.dp
    }

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
            .padding(bottom = offset),
        shape = cornerShape,
        elevation = 6.dp,
    ) {
        PurchaseItemDetails(item, context, date, secureElementString, onItemCheckChanged)
    }
}

@Composable
fun PurchaseItemDetails(
    item: SelectablePurchase,
    context: Context,
    date: String?,
    secureElementString: String,
    onItemCheckChanged: (PurchaseHistory) -> Unit
) {
    Row(
        modifier = Modifier.padding(
            start = 15.dp,
            top = 15.dp,
            end = 0.dp,
            bottom = 10.dp
        ), horizontalArrangement = Arrangement.spacedBy(10.dp)
    )
    {
        // A null icon id passes null to the painter helper; the icon takes a 0.2 weight share but
        // never shrinks below 60 dp.
        Image(
            painter = Painters.rememberPainter(
                item.purchaseHistory.iconId?.let {
                    IconMapperKt.iconFor(it, context)
                }
            ),
            modifier = Modifier
                .weight(0.2f)
                .widthIn(min = 60.dp)
                .align(Alignment.CenterVertically),
            contentDescription = null
        )
        // The text column takes the remaining width, weighted 1 against the icon's 0.2.
        Column(modifier = Modifier.weight(1f))
        {
            Text(
                item.purchaseHistory.label ?: stringResource(CommonStrings.defaultPurchaseName),
                fontWeight = FontWeight.Bold
            )
            // The formatted date is inserted into a format string and shown only when non-null.
            date?.let { Text(stringResource(PurchaseStrings.purchaseDateFormat, date)) }
            Text(secureElementString, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.subtitle2)
        }
        Column(horizontalAlignment = Alignment.End) {
            // Cents are divided by 100 and formatted in the French currency style, e.g. 1250
            // becomes 12.5 euros.
            val priceString: String = NumberFormat.getCurrencyInstance(Locale.FRANCE).format(
                item.purchaseHistory.priceInCents.toDouble() / 100
            )
            Text(
                text = priceString,
                modifier = Modifier.padding(end = 15.dp),
                fontWeight = FontWeight.Bold
            )
            // The new checked value is ignored; the purchase is passed up and the parent decides
            // the next state.
            Checkbox(
                checked = item.checked,
                onCheckedChange = { onItemCheckChanged(item.purchaseHistory) },
                modifier = Modifier.align(Alignment.End),
                colors = CheckboxDefaults.colors(uncheckedColor = MaterialTheme.colors.secondary)
            )
        }
    }
}
