/*
 * Draws a tappable card summing up one month of consumption: a title, a divider, then a row with
 * the month, the journey count, the amount and a trailing arrow. The month, count and amount come
 * in already prepared and are only laid out here. Tapping the card hands the host fragment to the
 * supplied onClick callback, launched in that fragment's lifecycle coroutine scope.
 */
package oblario

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ui.base.BaseFragment
import dimens.Spacing
import dimens.toDp
import obvovel.ComposableItem
import kotlinx.coroutines.launch
import ticketing.R
import icons.R as IconsR

/**
 * As a data class, equality and hashCode also compare the onClick lambda, so two items with the
 * same month, count and amount but different lambda instances are not equal.
 */
data class NlOblaRio(
    val month: String,
    val journeysNb: Int,
    val amount: String,
    val onClick: (Fragment) -> Unit
) : ComposableItem() {
    /**
     * The caller's paddingValues are applied only around the card. All inner spacing comes from
     * the Spacing values.
     */
    @Composable
    override fun composeItem(
        paddingValues: PaddingValues,
        fragment: BaseFragment
    ) {
        // The callback runs inside a coroutine in the fragment's lifecycleScope, so it will not
        // start once that scope has been cancelled by the lifecycle being destroyed.
        Card(
            onClick = {
                fragment.lifecycleScope.launch {
                    onClick(fragment)
                }
            },
            modifier = Modifier.padding(paddingValues),
        ) {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                /* Header */
                Text(
                    text = stringResource(id = R.string.nl_consumption_title),
                    modifier = Modifier.padding(Spacing.spacingLg.toDp()),
                    style = MaterialTheme.typography.h6
                )

                // This full-width horizontal divider separates the title from the detail row.
                Divider()

                /* Consumption detail - month, journeys & amount */
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(Spacing.spacingLg.toDp())
                        .height(IntrinsicSize.Min),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceEvenly,
                ) {

                    /* Month */
                    Column(verticalArrangement = Arrangement.spacedBy(Spacing.spacingXs.toDp())) {
                        Text(
                            text = stringResource(id = R.string.nl_consumption_month)
                        )
                        // Only the first character is title-cased, so "march" shows as "March". An
                        // empty month string stays empty.
                        Text(
                            text = month.replaceFirstChar { it.titlecase() },
                            style = MaterialTheme.typography.h6.copy(
                                color = MaterialTheme.colors.primary,
                            )
                        )
                    }

                    /* Journey number */
                    Column(
                        verticalArrangement = Arrangement.spacedBy(Spacing.spacingXs.toDp()),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The count only selects the plural form of the label and is passed with
                        // no format arguments. The number itself appears in the next Text.
                        Text(
                            text = pluralStringResource(
                                id = R.plurals.nl_consumption_journeys,
                                journeysNb
                            )
                        )
                        // The count is shown with plain toString, so 12 appears as "12" with no
                        // locale grouping.
                        Text(
                            text = journeysNb.toString(),
                            style = MaterialTheme.typography.h6.copy(
                                color = MaterialTheme.colors.primary,
                            )
                        )
                    }

                    // This vertical divider fills the row's height because the row is sized with
                    // IntrinsicSize.Min, the smallest height its tallest child needs. Without that
                    // setting, fillMaxHeight could stretch the divider to the parent's full
                    // height.
                    Divider(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(1.dp)
                    )

                    /* Amount */
                    Column(
                        verticalArrangement = Arrangement.spacedBy(Spacing.spacingXs.toDp()),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(id = R.string.nl_consumption_amount)
                        )
                        // The amount string is shown as given, with no currency or number
                        // formatting applied here.
                        Text(
                            text = amount,
                            style = MaterialTheme.typography.h6.copy(
                                color = MaterialTheme.colors.primary,
                            )
                        )
                    }

                    /* Arrow */
                    Icon(
                        painter = painterResource(id = IconsR.drawable.ic_arrow_right),
                        contentDescription = null,
                        tint = MaterialTheme.colors.primary
                    )
                }
            }
        }
    }
}
