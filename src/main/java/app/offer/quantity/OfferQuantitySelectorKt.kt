/*
 * Shows a full-width, vertically scrollable column whose only content is a padded card holding a
 * quantity picker, centered horizontally. The picker's choices are built from an integer range and
 * a step, and `price`, `selectedQuantity` and the selection callback are passed to it unchanged.
 */
package app.offer.quantity

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Alignment
import design.compose.common.AppCard
import offers.OfferQuantitiesSelector
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import java.math.BigDecimal

/**
 * The default callback does nothing, so a selection has no effect unless the caller supplies a
 * handler.
 */
@Composable
fun OfferQuantitySelectorScreen(
    quantityFrom: Int,
    quantityTo: Int,
    quantityStep: Int,
    price: BigDecimal,
    selectedQuantity: Int?,
    onQuantitySelected: (Int) -> Unit = {},
) {
    Column(
        Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AppCard(
            modifier = Modifier.padding(
                resolveSpacing(SpacingTokens.spacingScreenPadding)
            )
        ) {
            // The range must have a positive step or building it throws. For example, from 1 to 10
            // with step 3 gives [1, 4, 7, 10], and from 2 to 9 with step 3 gives [2, 5, 8], since
            // the end is not forced in. If from is greater than to, the list is empty.
            OfferQuantitiesSelector(
                price = price,
                quantities = (quantityFrom..quantityTo step quantityStep).toList(),
                selectedQuantity = selectedQuantity,
                false,
                modifier = Modifier.padding(
                    resolveSpacing(SpacingTokens.spacingLg)
                ),
                onQuantitySelected = onQuantitySelected,
            )
        }
    }
}
