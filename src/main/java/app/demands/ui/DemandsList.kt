/*
 * Renders a scrollable list of demands as a Compose LazyColumn. DemandsList hosts the column,
 * populateDemands fills it with a pinned header for the active tab followed by one DemandItem row
 * per demand, and HeaderTitle draws that header. Each row maps the demand's status and type to
 * color and string resources and reports clicks by demand id through the callback passed down from
 * DemandsList. The header and the rows use the same itemHighlight spacing and shape, differing
 * only in the two flags they pass.
 */
package app.demands.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.actions.ActionsList
import com.`is`.android.billetique.nfc.sav.ui.demands.MyDemandsTab
import app.demand.Demand as DemandItemModel
import androidx.compose.foundation.ExperimentalFoundationApi
import app.demands.tabTitleRes
import app.demands.toDemandLabelRes
import app.demands.toIconRes
import app.demands.toLabelRes
import app.design.modifier.itemHighlight
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources.StringIds
import app.resources4.ColorIds
import app.util.formatWithPattern

/**
 * Demands list item showing a single demand.
 * Displays date, status indicator and label, and description.
 *
 * @param myDemandItem Demand data to display
 * @param onDemandClick Callback when item is clicked
 * @param modifier Modifier for the item
 */
@Composable
fun DemandItem(
    myDemandItem: DemandItemModel,
    onDemandClick: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // The whole column is the click target, so a tap anywhere on the row, including its divider,
    // triggers the callback.
    Column(
        modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.colors.surface)
            .clickable {
                // Reports the demand's id rather than its list position, so the callback does not
                // depend on where the demand sits in the list.
                onDemandClick(myDemandItem.id)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The date text takes weight 1f, so it fills the remaining width and pushes the 12 dp
        // status dot and its label to the row's end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = resolveSpacing(SpacingTokens.spacingSm))
                .padding(top = resolveSpacing(SpacingTokens.spacingXxs)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Date
            Text(
                text = myDemandItem.creationDate.formatWithPattern(
                    stringResource(StringIds.dateFormat)
                ),
                style = MaterialTheme.typography.h6,
                modifier = Modifier.weight(1f),
                color = colorResource(ColorIds.dateText)
            )

            // Status indicator
            Box(
                Modifier
                    .size(12.dp)
                    .clip(CircleShape)
                    .background(colorResource(myDemandItem.status.toIconRes()))
            )

            // Status label
            Text(
                text = stringResource(myDemandItem.status.toLabelRes()),
                style = MaterialTheme.typography.h6,
                modifier = Modifier
                    .padding(start = resolveSpacing(SpacingTokens.spacingXs))
            )
        }

        // Description
        Text(
            text = stringResource(myDemandItem.type.toDemandLabelRes()),
            style = MaterialTheme.typography.h6,
            modifier = Modifier
                .padding(
                    top = resolveSpacing(SpacingTokens.spacingSm),
                    bottom = resolveSpacing(SpacingTokens.spacingXxs)
                )
                .padding(horizontal = resolveSpacing(SpacingTokens.spacingSm)),
            textAlign = TextAlign.Left,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // Each row ends with its own divider, so consecutive items are separated by a line and the
        // last item also ends with one.
        Divider()
    }
}

/**
 * Demands list with a sticky header for the active tab
 */
@Composable
fun DemandsList(
    activeTab: MyDemandsTab,
    demands: ActionsList<DemandItemModel>,
    onDemandClick: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Bottom content padding leaves extra space after the last item so it can scroll clear of the
    // list's bottom edge.
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(bottom = resolveSpacing(SpacingTokens.spacingXxl))
    ) {
        // The header and rows are emitted through the LazyListScope receiver, so rows are composed
        // lazily as they scroll into view.
        populateDemands(demands, activeTab, onDemandClick)
    }
}

/**
 * Build the list of demands using LazyList DSL.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.populateDemands(
    demands: ActionsList<DemandItemModel>,
    activeTab: MyDemandsTab,
    onDemandClick: (Int) -> Unit
) {
    // stickyHeader needs the ExperimentalFoundationApi opt-in declared on this function; it keeps
    // the tab title pinned at the top while the rows scroll beneath it.
    stickyHeader {
        // The header passes true as the first itemHighlight flag and false as the second, whereas
        // every row passes false as the first.
        HeaderTitle(
            activeTab,
            modifier = Modifier
                .background(color = MaterialTheme.colors.background)
                .itemHighlight(
                    true,
                    false,
                    resolveSpacing(SpacingTokens.spacingMd),
                    MaterialTheme.shapes.small
                )
        )
    }

    // One row is created for each index from 0 to demands.size - 1, reading the demand by index
    // for both its key and its content; an empty list shows only the header.
    items(
        count = demands.size,
        key = { index ->
            demandKey(
                index = index,
                demand = demands[index]
            )
        }
    ) { index ->
        val demand = demands[index]
        // The second itemHighlight flag is true only when index equals demands.lastIndex; with
        // three demands, only index 2 gets true.
        DemandItem(
            myDemandItem = demand,
            onDemandClick = onDemandClick,
            modifier = Modifier.itemHighlight(
                false,
                index == demands.lastIndex,
                resolveSpacing(SpacingTokens.spacingMd),
                MaterialTheme.shapes.small
            )
        )
    }
}

/**
 * Generate unique key for demand item
 */
private fun demandKey(index: Int, demand: DemandItemModel): String {
    // Prefixing the id with the index makes keys unique even when two demands share an id, which
    // LazyColumn requires because repeated keys are rejected; index 0 with id 42 gives
    // demand_0_42.
    return "demand_${index}_${demand.id}"
}

/**
 * Draws the bold title of the active tab above a divider; callers add any extra background and
 * highlight through the modifier.
 */
@Composable
fun HeaderTitle(
    activeTab: MyDemandsTab,
    modifier: Modifier = Modifier
) {
    Column(
        modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.colors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // tabTitleRes picks the title string resource from the active tab, shown in a bold
        // overline style.
        Text(
            text = stringResource(activeTab.tabTitleRes()),
            style = MaterialTheme.typography.overline.copy(fontWeight = FontWeight.Bold),
            modifier = Modifier
                .padding(horizontal = resolveSpacing(SpacingTokens.spacingSm))
                .padding(
                    top = resolveSpacing(SpacingTokens.spacingXxs),
                    bottom = resolveSpacing(SpacingTokens.spacingSm)
                ),
            textAlign = TextAlign.Left
        )

        // This divider separates the header from the first demand row beneath it.
        Divider()
    }
}
