/*
 * Renders chart entries as cards, each with an optional icon, a label, a bar whose length follows
 * the entry's percentage, and the amount with its unit. MyLorviLinData stacks a header, a
 * display-mode tab row and one LorviLinItem for each entry in chartState.selectedEntries. The
 * selected tab comes from chartState.tabsState.selectedIndex, and taps are only forwarded through
 * onDisplayModeChange. Nothing here changes chartState, so the tabs and entries update only when
 * the caller supplies a new state.
 */
package lorvilin.ui.component

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import app.chart.ChartEntry
import app.chart.DisplayMode
import app.chart2.ChartState
import app.util.drawableToBitmap
import lorvilin.R
import design.compose.common.AppCard
import kotlin.enums.EnumEntries
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

@Composable
fun LorviLinItem(chartEntry: ChartEntry, modifier: Modifier = Modifier) {
    AppCard(modifier.wrapContentHeight()) {
        // Clear the children's semantics and expose a single node so screen
        // readers announce one "<mode> <amount><unit>" phrase per row.
        Row(
            Modifier
                .padding(vertical = SpacingTokens.spacingContent.resolveSpacing())
                .clearAndSetSemantics {
                    // The spoken text joins amount and unit directly, while the visible text at
                    // the amount Text puts a space between them.
                    contentDescription = "${chartEntry.label} ${chartEntry.amount}${chartEntry.unit}"
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The horizontal padding is handed to ModeIcon's Image, so a null drawable also drops
            // this padding and the label column moves to the row's start.
            ModeIcon(Modifier.padding(horizontal = SpacingTokens.spacingContent.resolveSpacing()), chartEntry.icon)
            // The weight gives the label and bar column all width left after the icon, and the end
            // padding keeps a gap before the card edge.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = SpacingTokens.spacingLg.resolveSpacing()),
                verticalArrangement = Arrangement.Center
            ) {
                Text(chartEntry.label, style = MaterialTheme.typography.body2)
                Row(
                    horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingContent.resolveSpacing()),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The percentage is scaled to a fraction and clamped, so 45 gives 0.45 of the
                    // available width, while 150 gives 1.0 and -5 gives 0. With weight(1f, fill =
                    // false), the bar can use at most the space the amount text leaves. The
                    // fraction is taken of that share, so the amount text is never pushed out of
                    // the row.
                    Box(
                        Modifier
                            .fillMaxWidth(fraction = (chartEntry.percentage / 100f).coerceIn(0f, 1f))
                            .height(SpacingTokens.spacingSm.resolveSpacing())
                            .weight(1f, fill = false)
                            .background(
                                colorResource(designsystem.R.color.chart_bar),
                                MaterialTheme.shapes.small
                            )
                    )
                    Text(
                        "${chartEntry.amount} ${chartEntry.unit}",
                        style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.SemiBold)
                    )
                }
            }
        }
    }
}

@Composable
fun ModeIcon(modifier: Modifier = Modifier, drawable: Drawable?) {
    // With a null drawable nothing is emitted, not even an empty slot.
    if (drawable != null) {
        val iconSize = dimensionResource(designsystem.R.dimen.icon_size)
        // The description is null because the parent Row replaces all child semantics. Height is
        // fixed to icon_size and width is at least icon_size. FillHeight scales the bitmap to that
        // height, so a wide drawable can end up wider than icon_size.
        Image(
            bitmap = drawable.drawableToBitmap().asImageBitmap(),
            contentDescription = null,
            modifier = modifier.height(iconSize).defaultMinSize(minWidth = iconSize),
            contentScale = ContentScale.FillHeight
        )
    }
}

@Composable
fun MyLorviLinData(
    chartState: ChartState.Data,
    displayModes: EnumEntries<DisplayMode>,
    modifier: Modifier = Modifier,
    onDisplayModeChange: (DisplayMode) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingContent.resolveSpacing()),
        modifier = modifier
    ) {
        Text(
            text = stringResource(R.string.co2_balance_user_table_header),
            style = MaterialTheme.typography.h6,
            modifier = Modifier.padding(bottom = SpacingTokens.spacingContent.resolveSpacing())
        )
        // The selected index is read from the state and passed as is, and mode taps go straight to
        // the caller's callback.
        DisplayModeTabRow(
            displayModes, chartState.tabsState.selectedIndex,
            onDisplayModeChange, Modifier.padding(bottom = SpacingTokens.spacingLg.resolveSpacing())
        )
        // An empty selectedEntries list leaves only the header and the tab row.
        chartState.selectedEntries.forEach {
            LorviLinItem(it)
        }
    }
}
