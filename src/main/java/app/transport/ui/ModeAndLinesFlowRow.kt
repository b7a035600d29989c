/*
 * Lays out transport mode icons, each followed by its line badges, in two ways: a wrapping FlowRow
 * that shows everything, and a single row that drops what does not fit and shows a "+n" count of
 * the hidden lines. In the single-row form, each child is tagged through Modifier.type with
 * ItemKindParentData. FlowRowWithOverflow reads these tags while measuring, keeps a leading run of
 * children that fits beside the indicator, and counts only hidden LINE children for it. Both
 * callers filter lines per mode and remove duplicates by id, remembered on the mode and the line
 * list.
 */
package app.transport.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.billetique.alert.DisruptionCategory as AlertCategory
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.transit.ui.filterByMode
import app.line3.Line
import app.line3.TransportMode
import app.util.parseColor
import kotlinx.collections.immutable.ImmutableList

/**
 * Measures every child at its natural size and keeps them all if they fit the maximum width.
 * Otherwise it keeps the longest leading run that leaves room for the indicator plus one spacing,
 * and places the indicator at the right edge.
 */
@Composable
fun FlowRowWithOverflow(
    modifier: Modifier = Modifier,
    spacing: Dp,
    overflowIndicator: @Composable (Int) -> Unit,
    content: @Composable () -> Unit
) {
    // SubcomposeLayout is needed because what the indicator shows depends on which children were
    // measured and hidden, so it is composed after them.
    SubcomposeLayout(modifier = modifier) { constraints ->
        val spacingPx = spacing.roundToPx()

        val placeables = subcompose("content", content).map { measurable ->
            val kind = (measurable.parentData as? ItemKindParentData)?.type
            // Unbounded Constraints() give each child its preferred size, so one child may be
            // wider than the row; the kind is null for untagged children.
            measurable.measure(Constraints()) to kind
        }

        val overflowPlaceable = subcompose("overflow") {
            // This pass only reserves width, using the total child count, which is the largest
            // count the final indicator can receive.
            overflowIndicator(placeables.size)
        }.first().measure(Constraints())

        // Spacing sits only between children, so n children add n-1 gaps; coerceAtLeast keeps an
        // empty list at zero rather than minus one gap.
        val totalWidth = placeables.sumOf { (it.first.width) } + (placeables.size - 1).coerceAtLeast(0) * spacingPx

        val displayedItems: List<Pair<Placeable, ItemKind?>>
        val hasOverflow: Boolean
        val maxHeight: Int

        if (totalWidth > constraints.maxWidth) {
            hasOverflow = true
            val overflowSize = overflowPlaceable.width
            // Example: maxWidth 100, spacing 2 and indicator width 16 leave 82; children of width
            // 20 add up to 20, 42 and 64, and a fourth would reach 86, so three are kept.
            val spaceForItems = constraints.maxWidth - overflowSize - spacingPx

            val result = mutableListOf<Pair<Placeable, ItemKind?>>()
            var currentWidth = 0
            for ((placeable, kind) in placeables) {
                val itemWidth = placeable.width + if (result.isEmpty()) 0 else spacingPx
                // Stops at the first child that does not fit, so a narrower later child is never
                // moved forward and order is kept.
                if (currentWidth + itemWidth > spaceForItems) break
                result.add(placeable to kind)
                currentWidth += itemWidth
            }

            // Remove trailing MODE if overflow
            if (placeables.size > result.size && result.lastOrNull()?.second == ItemKind.MODE) {
                // With items hidden, a mode icon left last would appear without any of its lines,
                // so it is dropped; only one trailing MODE is removed.
                result.removeAt(result.lastIndex)
            }

            displayedItems = result
            // Height includes the indicator because it shares the row.
            maxHeight = maxOf(result.maxOfOrNull { it.first.height } ?: 0, overflowPlaceable.height)
        } else {
            hasOverflow = false
            displayedItems = placeables
            maxHeight = placeables.maxOfOrNull { it.first.height } ?: 0
        }

        // Number of lines that did not fit and are summarized by the overflow indicator
        val linesCount = placeables.count { it.second == ItemKind.LINE } - displayedItems.count { it.second == ItemKind.LINE }

        // The layout takes the full maximum width so the indicator can sit at the right edge.
        layout(constraints.maxWidth, maxHeight) {
            var currentX = 0

            // Children are placed left to right, each centred vertically in the row height.
            displayedItems.forEach { (placeable, _) ->
                placeable.placeRelative(
                    currentX,
                    (maxHeight - placeable.height) / 2
                )
                currentX += placeable.width + spacingPx
            }

            // If only mode icons were hidden, linesCount is zero and no indicator is shown.
            if (hasOverflow && linesCount > 0) {
                // Composed during placement with the real hidden-line count, under its own slot id
                // so it stays apart from the width-probing "overflow" slot.
                val finalOverflowPlaceable = subcompose("finalOverflow") {
                    overflowIndicator(linesCount)
                }.first().measure(Constraints())

                val x = constraints.maxWidth - finalOverflowPlaceable.width
                val y = (maxHeight - finalOverflowPlaceable.height) / 2

                finalOverflowPlaceable.placeRelative(
                    x,
                    y
                )
            }
        }
    }
}

/**
 * Shows each mode icon followed by its line badges, wrapping onto as many rows as needed; a mode
 * icon appears even when no line matches it.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ModeAndLinesFlowRow(
    modes: ImmutableList<TransportMode>,
    lines: ImmutableList<Line>,
    modifier: Modifier = Modifier,
    iconOptions: LineIconOptions = LineIconOptions.defaults(),
    verticalSpacing: Dp = 2.dp,
    horizontalSpacing: Dp = 2.dp
) {
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(horizontalSpacing),
        verticalArrangement = Arrangement.spacedBy(verticalSpacing),
    ) {
        modes.forEachIndexed { _, mode ->
            Mode(
                mode = mode,
                dimens = iconOptions.height
            )
            // Filtering reruns only when the mode or the list changes; distinctBy keeps the first
            // line for each id.
            val modeLines = remember(mode, lines) {
                lines
                    .filterByMode(mode)
                    .distinctBy { it.id }
            }

            modeLines.forEachIndexed { index, line ->
                val isLast = remember(index, modeLines) { index == modeLines.size - 1 }
                // Extra end padding on the last badge of each mode separates its group from the
                // next mode icon, added to horizontalSpacing.
                val margin = if (isLast) {
                    Modifier.padding(
                        end = resolveSpacing(SpacingTokens.spacingMd)
                    )
                } else {
                    Modifier
                }
                // Colours come from the line's strings, with transparent and black passed to
                // parseColor as the second argument; an alert category is built only when
                // disruptions have a category.
                LineBadge(
                    text = line.sName,
                    color = Color(parseColor(line.color, Color.Transparent.toArgb())),
                    textColor = Color(parseColor(line.textColor, Color.Black.toArgb())),
                    modifier = margin,
                    imageName = line.imageName,
                    alertCategory = line.disruptions?.category?.let { AlertCategory.of(it) },
                    alertCriticity = line.disruptions?.criticity,
                    options = iconOptions,
                    showBorder = false,
                    contentDescription = line.sName
                )
            }
        }
    }
}

/**
 * Single-row form with a "+n" text for hidden lines; every icon uses LineIconOptions.defaults()
 * because no options parameter is taken.
 */
@Composable
fun ModeAndLinesRowOverflow(
    modes: ImmutableList<TransportMode>,
    lines: ImmutableList<Line>,
    modifier: Modifier = Modifier,
    spacing: Dp = 2.dp
) {
    FlowRowWithOverflow(
        modifier = modifier,
        spacing = spacing,
        overflowIndicator = { count ->
            Text("+$count")
        }
    ) {
        modes.forEach { mode ->
            val modelLines = remember(mode, lines) {
                lines
                    .filterByMode(mode)
                    .distinctBy { it.id }
            }

            // Modes without matching lines are skipped entirely, so no icon is shown without
            // lines.
            if (modelLines.isEmpty()) return@forEach

            // The MODE and LINE tags let FlowRowWithOverflow drop a trailing icon and count hidden
            // lines; untagged children count as neither.
            Mode(
                mode = mode,
                modifier = Modifier.type(ItemKind.MODE),
                dimens = LineIconOptions.defaults().height
            )

            modelLines.forEach { line ->
                LineBadge(
                    text = line.sName,
                    color = Color(parseColor(line.color, Color.Transparent.toArgb())),
                    textColor = Color(parseColor(line.textColor, Color.Black.toArgb())),
                    modifier = Modifier.type(ItemKind.LINE),
                    imageName = line.imageName,
                    alertCategory = line.disruptions?.category?.let { AlertCategory.of(it) },
                    alertCriticity = line.disruptions?.criticity,
                    options = LineIconOptions.defaults(),
                    showBorder = false,
                    contentDescription = line.sName
                )
            }
        }
    }
}

// Tags a child with its kind so FlowRowWithOverflow can count the hidden lines.
fun Modifier.type(type: ItemKind): Modifier = this.then(ItemKindParentData(type))
