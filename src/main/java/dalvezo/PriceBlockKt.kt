package dalvezo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.resources6.StringIds2
import app.util.ui.PriceFormatter
import design.compose.common.AppStringRes2

/**
 * Prices can be :
 * nothing shown if the cost is not set (-1)
 * the zero cost label if cost = 0
 * the price label followed by the formatted cost if cost > 0
 */
@Composable
fun PriceBlock(
    cost: Int,
    outlineTextColor: Color,
    modifier: Modifier = Modifier,
) {
    val textStart = stringResource(id = StringIds2.priceFree)
    val textEnd = stringResource(id = StringIds2.priceLabel)
    // formatCost may return null, and the empty string then still fills the price value template
    // rather than skipping it.
    val formattedCost = remember(cost) {
        PriceFormatter.formatCost(cost) ?: ""
    }
    val formattedDescription = stringResource(id = StringIds2.priceValue, formattedCost)

    // Only -1 yields null and hides the block. Any other non-zero cost, negatives included, gets
    // the price label, a space, then the formatted value.
    val text = remember(cost) {
        when (cost) {
            -1 -> null
            0 -> textStart
            else -> listOf(textEnd, formattedDescription)
                .joinToString(" ")
        }
    }

    if (text != null) {
        infoBlock(
            title = stringResource(id = AppStringRes2.general_price),
            text = text,
            modifier = modifier,
            outlineTextColor = outlineTextColor,
        )
    }
}
