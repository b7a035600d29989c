/*
 * Draws one selectable row per entry in quantities, each showing its quantity and the total price
 * for it, followed by an optional button for other quantities. A tap on a row passes its quantity
 * to onQuantitySelected. The caller keeps selectedQuantity and passes it back in to move the
 * check.
 */
package offers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources3.ResourceIds2
import app.ui.button.TertiaryButton
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

/**
 * The quantities of a counted ticket, one row each with its total price (prices in hundredths),
 * the selected one checked; with [showOtherQuantities], a link to the full quantity picker.
 */
@Composable
fun OfferQuantitiesSelector(
    price: BigDecimal,
    quantities: List<Int>,
    selectedQuantity: Int?,
    showOtherQuantities: Boolean,
    modifier: Modifier = Modifier,
    onQuantitySelected: (Int) -> Unit,
    onOtherQuantitiesClick: () -> Unit = {},
) {
    // Totals are always formatted in French currency, whatever the device locale.
    val currency = NumberFormat.getCurrencyInstance(Locale.FRANCE)
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.small))) {
        // For each quantity the total is price times quantity over 100. For example, price 250 and
        // quantity 3 give 750 / 100 = 7.50, shown as 7,50 €. Dividing by 100 always terminates, so
        // divide needs no rounding mode.
        quantities.forEach { quantity ->
            val total = currency.format(price.multiply(BigDecimal(quantity)).divide(BigDecimal(100)))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .selectable(selected = quantity == selectedQuantity, onClick = { onQuantitySelected(quantity) }),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With onClick null, the click is left to the row's selectable, so the whole row
                // is one touch target. A null selectedQuantity checks no row.
                RadioButton(selected = quantity == selectedQuantity, onClick = null)
                Text(text = quantity.toString(), modifier = Modifier.weight(1f), style = MaterialTheme.typography.subtitle1)
                Text(text = total, style = MaterialTheme.typography.subtitle1)
            }
        }
        // With an empty quantities list and this flag false, the column shows nothing.
        if (showOtherQuantities) {
            TertiaryButton(text = stringResource(ResourceIds2.quantitySelectorTitle), onClick = onOtherQuantitiesClick)
        }
    }
}
