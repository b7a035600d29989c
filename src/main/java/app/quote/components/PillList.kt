/*
 * Lays out a list of pills in a flow that wraps onto new lines when the available width runs out.
 */
package app.quote.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.quote.ui.QuoteItem

object PillList {


    /**
     * The opt-in is needed because FlowRow belongs to Compose's experimental layout API.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun showPills(list: QuoteItem.PillListItem, modifier: Modifier = Modifier) {
        // A gap of 10dp is kept between pills on a line and between wrapped lines, and the
        // caller's modifier sizes the flow.
        FlowRow(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Pills appear in list order, and an empty list leaves an empty flow.
            list.pills.forEach { pill ->
                Pill(pill)
            }
        }
    }
}
