/*
 * Renders one schedule tab's plans as a lazy column whose contents depend on the PlansContent
 * state: data gives group and plan rows, loading gives a centered spinner, and error gives a
 * no-results message. PlansTabScreen sets the outer padding and row spacing, then
 * populateLazyColumn picks the branch for the current state. In the data branch, visibleItems
 * decides whether the open group's members or the tab's own items are listed. Both row kinds are
 * drawn by ItemRow, and clicks go back out through the two callbacks; no state is kept in this
 * file.
 */
package app.ixdanix.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.design.theme.SpacingTokens.spacingLg
import app.design.theme.SpacingTokens.spacingScreenPadding
import app.design.theme.SpacingTokens.spacingSm
import app.design.theme.resolveSpacing
import app.graphics2.ColorPalette
import app.ixdanix.PlanListItem
import app.ixdanix.di.PlansPluralIds
import app.ixdanix.di.PlansStringIds
import app.ixdanix.pager.PlansContent
import app.resources4.DrawableIds
import app.resources6.BikeResIds
import app.util.dateFromMillis
import app.util.formatMonthYear
import app.util.nullIfBlank
import com.calberio.core.util.DistanceFormatter
import com.calberio.feature.transport.ixdanix.ui.tabs.ScheduleTab
import java.util.Locale
import kotlinx.collections.immutable.persistentListOf

/**
 * The caller's modifier comes first and fillMaxSize is added after it; contentPadding puts the
 * screen padding on all four sides, and spacedBy puts a small gap between rows but not before the
 * first or after the last.
 */
@Composable
internal fun PlansTabScreen(
    tab: ScheduleTab,
    plansTabState: PlansContent,
    onGroupItemClick: (PlanListItem.GroupItem) -> Unit,
    modifier: Modifier = Modifier,
    onPlanItemClick: (item: PlanListItem.PlanItem) -> Unit,
) {
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(all = spacingScreenPadding.resolveSpacing()),
        verticalArrangement = Arrangement.spacedBy(spacingSm.resolveSpacing())
    ) {
        populateLazyColumn(
            plansTabState = plansTabState,
            tab = tab,
            onGroupItemClick = onGroupItemClick,
            onPlanItemClick = onPlanItemClick
        )
    }
}

// Shows the content of the selected group when it belongs to this tab, otherwise the tab's items.
private fun PlansContent.PlansData.visibleItems(tab: ScheduleTab): List<PlanListItem> {
    val group = openGroupItem
    // A tab with no entry in plans gets an empty list and renders no rows, not NoResultView.
    val items = plans.getOrDefault(tab, persistentListOf())
    // The open group replaces the list only when that group object is among this tab's items,
    // matched by equality, so a group opened from another tab leaves this tab showing its own
    // items.
    return if (group != null && items.contains(group)) group.maps else items
}

/**
 * Adds items to the LazyListScope instead of composing directly; the loading and error states each
 * add exactly one item.
 */
private fun LazyListScope.populateLazyColumn(
    plansTabState: PlansContent,
    tab: ScheduleTab,
    onGroupItemClick: (PlanListItem.GroupItem) -> Unit,
    onPlanItemClick: (item: PlanListItem.PlanItem) -> Unit,
) = when (plansTabState) {
    is PlansContent.PlansData -> {
        // The list is computed once because lastIndex below must refer to the rows actually shown,
        // not to the tab's full list.
        val list = plansTabState.visibleItems(tab)
        // Plan and group keys append the index so two items with the same name stay distinct, e.g.
        // "North" at index 2 gives "North 2". Groups with no name fall back to "GroupItem <index>".
        itemsIndexed(
            items = list,
            key = { index, item ->
                when (item) {
                    is PlanListItem.GroupItem -> "${item.name ?: "GroupItem"} $index"
                    is PlanListItem.PlanItem -> "${item.plan.label} $index"
                }
            }
        ) { index, item ->
            when (item) {
                is PlanListItem.GroupItem -> GroupItemRow(
                    group = item,
                    onGroupItemClick = onGroupItemClick,
                    modifier = if (index == list.lastIndex) {
                        // Only the last row gets extra bottom padding: in a three-row list, index
                        // 2 gets it and indexes 0 and 1 do not. ItemRow applies this modifier to
                        // its inner Row, so the padding falls inside the clickable Surface.
                        Modifier
                            .fillMaxWidth()
                            .padding(bottom = spacingSm.resolveSpacing())
                    } else {
                        Modifier.fillMaxWidth()
                    }
                )

                is PlanListItem.PlanItem -> PlanItemRow(
                    item = item,
                    onPlanItemClick = onPlanItemClick,
                    modifier = if (index == list.lastIndex) {
                        Modifier
                            .fillMaxWidth()
                            .padding(bottom = spacingSm.resolveSpacing())
                    } else {
                        Modifier.fillMaxWidth()
                    }
                )
            }
        }
    }

    // Fixed keys give the single loading or error item a stable identity across recompositions.
    PlansContent.PlansLoading -> item(key = "loading") { LoadingView() }
    PlansContent.PlansError -> item(key = "error") { NoResultView() }
}

/**
 * The subtitle passes group.maps.size twice, once to choose the plural form and once as the format
 * argument, so four maps pick the plural form and insert 4.
 */
@Composable
private fun GroupItemRow(
    group: PlanListItem.GroupItem,
    modifier: Modifier = Modifier,
    onGroupItemClick: (PlanListItem.GroupItem) -> Unit
) = ItemRow(
    title = group.code?.let {
        // When a code is present, the title is the formatted label with the name (empty if null)
        // and the code's text. Otherwise the title is the name alone, or an empty string when the
        // name is null.
        stringResource(id = PlansStringIds.groupItemLabel, group.name.orEmpty(), it.toString())
    } ?: group.name.orEmpty(),

    subtitle = pluralStringResource(
        id = PlansPluralIds.plansCount,
        count = group.maps.size,
        group.maps.size
    ),
    trailingIcon = DrawableIds.groupTrailingIcon,
    onClick = { onGroupItemClick(group) },
    modifier = modifier
)

/**
 * Shared by both row kinds. The modifier goes on the Row rather than on the Surface, so any width
 * and padding from the list apply inside the clickable area.
 */
@Composable
private fun ItemRow(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    leadingIcon: Int? = null,
    trailingIcon: Int? = null,
    onClick: () -> Unit
) = Surface(onClick = onClick) {
    Row(
        modifier = modifier
            .padding(spacingSm.resolveSpacing()),
        horizontalArrangement = Arrangement.spacedBy(spacingSm.resolveSpacing()),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null id leaves the icon out entirely. The icons have no content description, so they
        // are treated as decorative.
        leadingIcon?.let {
            Icon(
                painter = painterResource(id = it),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(spacingSm.resolveSpacing()),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.bodyLarge
            )
            Text(
                text = subtitle,
                style = MaterialTheme.typography.bodySmall
            )
        }
        trailingIcon?.let {
            // The weighted spacer takes up whatever width is left, which pushes the trailing icon
            // to the end of the row. It only has width to fill when the Row is wider than its
            // content, as with fillMaxWidth from the list.
            Spacer(Modifier.weight(1f))
            Icon(
                painter = painterResource(id = it),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}

@Composable
private fun PlanItemRow(
    item: PlanListItem.PlanItem,
    modifier: Modifier = Modifier,
    onPlanItemClick: (PlanListItem.PlanItem) -> Unit
) {
    // The Context is read once here because DistanceFormatter.formatDistance takes one. A url with
    // no dot gives the whole url uppercased, since split always returns at least one segment.
    // toInt drops the fraction, so a sizeInMb of 1.2345 becomes 1234.
    val context = LocalContext.current
    with(item.plan) {
        // Subtitle parts are the last dot-separated segment of url, uppercased; sizeInMb times 1000
        // as a distance; and the month and year of lastModifiedAt. Null or blank parts are dropped
        // and the rest joined with " - ". For example, url "a.b.c" and sizeInMb 1.25 give "C" and
        // 1250 meters.
        ItemRow(
            title = label,
            subtitle = listOfNotNull(
                url.split(".").lastOrNull()?.uppercase(Locale.getDefault()),
                sizeInMb?.times(other = 1_000)?.toInt()?.let { DistanceFormatter.formatDistance(context, it) }.nullIfBlank(),
                lastModifiedAt?.dateFromMillis()?.formatMonthYear().nullIfBlank()
            ).joinToString(separator = " - "),
            leadingIcon = BikeResIds.planFileIcon,
            onClick = { onPlanItemClick(item) },
            modifier = modifier
        )
    }
}

@Composable
private fun LoadingView() = Box(modifier = Modifier.fillMaxSize()) {
    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
}

@Composable
private fun NoResultView() = Column(
    modifier = Modifier.fillMaxSize(),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally,
) {
    // The icon, then a fixed large gap, then the no-results text, centered both horizontally and
    // vertically in the available space.
    Icon(
        painter = painterResource(id = DrawableIds.noResultIcon),
        contentDescription = null,
        tint = ColorPalette.noResultTint
    )
    Spacer(modifier = Modifier.height(spacingLg.resolveSpacing()))
    Text(
        text = stringResource(id = PlansStringIds.noResults),
        textAlign = TextAlign.Center
    )
}
