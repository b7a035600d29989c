/*
 * Shows a bold title above a single non-scrollable row where each transport mode's icon is
 * followed by the chips of its lines, with an ellipsis when the row overflows. Modes and lines are
 * flattened into one list of LineOrMode items, which the LazyRow renders by type. A spoken
 * description is built separately from the same modes and lines. It replaces the semantics of
 * either the whole title column or only the row, depending on showTitle. An optional content slot
 * sits after the column at the end of the outer row.
 */
package app.transport.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.design.color.contrastColor
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.lines.filterByMode
import app.marker.getModeName
import app.transit.ui.Line
import app.line3.TransportMode
import app.util.parseColor
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * ModeAndLineToolbar composable - displays the title and a row of transport modes,
 * each followed by its line chips, with an ellipsis when they do not all fit.
 */
@Composable
fun ModeAndLineToolbar(
    title: String,
    modes: ImmutableList<TransportMode>,
    modifier: Modifier = Modifier,
    showTitle: Boolean = false,
    lines: ImmutableList<Line> = persistentListOf(),
    content: (@Composable () -> Unit)? = null
) {
    // Resources are read from the current context so each mode's name can be resolved for the
    // spoken description.
    val resources = LocalContext.current.resources
    
    // Mode name mapping for screen readers
    val modeNames = remember(modes) {
        // Each mode is kept with its name so the description step can still filter lines by the
        // mode itself.
        modes.map { mode -> mode to mode.getModeName(resources) }
    }
    
    // Content description: optional title, then each mode name followed by its lines
    val description = remember(modeNames, lines, title, showTitle) {
        buildList {
            if (showTitle) {
                add(title)
            }
            addAll(
                modeNames.map { (mode, modeName) ->
                    val modeLines = lines.filter { it.mode == mode }
                    modeName + " : " + modeLines.joinToString(", ") { line ->
                        line.shortName
                    }
                }
            )
        }.joinToString(". ")
    }
    
    // clearAndSetSemantics drops the semantics of every child of the node it is applied to, so the
    // chips are announced only through this one description.
    val semanticsModifier = Modifier.clearAndSetSemantics {
        contentDescription = description
    }
    // The description is set on the title column when the title is part of it, else on the row of chips
    val titleModifier = semanticsModifier.takeIf { showTitle } ?: Modifier
    val rowModifier = semanticsModifier.takeUnless { showTitle } ?: Modifier
    
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the column take the width left over after the optional content slot is
        // measured.
        Column(
            modifier = titleModifier
                .padding(
                    bottom = SpacingTokens.small.resolveSpacing(),
                    top = SpacingTokens.small.resolveSpacing()
                )
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.medium.resolveSpacing())
        ) {
            Text(
                text = title,
                modifier = Modifier.semantics { heading() },
                fontWeight = FontWeight.Bold
            )
            
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val listState = rememberLazyListState()
                
                // Use remember to cache the combined list of modes and lines
                val modeAndLineList = remember(modes, lines) {
                    // For modes [bus, tram], this gives [Mode(bus), Line(1), Line(2), Mode(tram),
                    // Line(T1)], so each mode icon directly precedes its own lines.
                    modes.flatMap { mode ->
                        buildList<LineOrMode> {
                            add(LineOrMode.Mode(mode))
                            addAll(lines.filterByMode(mode).map { LineOrMode.Line(it) })
                        }
                    }
                }
                
                // User scrolling is disabled, so items past the visible width are simply cut off,
                // and the list state is used only to detect that overflow.
                LazyRow(
                    modifier = rowModifier.weight(1f),
                    state = listState,
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    userScrollEnabled = false
                ) {
                    itemsIndexed(modeAndLineList) { index, item ->
                        when (item) {
                            is LineOrMode.Line -> {
                                // The parsed colour is remembered per line so the string is not
                                // parsed again on each recomposition, and the chip text colour is
                                // derived from it for contrast.
                                val color = remember(item.line) {
                                    Color(parseColor(item.line.color, Color.Black.toArgb()))
                                }
                                LineChip(
                                    color,
                                    item.line.shortName,
                                    item.line.longName,
                                    textColor = contrastColor(color),
                                    dimensions = LineChipDimensions.defaults(),
                                    outlined = false
                                )
                            }
                            is LineOrMode.Mode -> {
                                // The mode icon uses the chip height so icons and chips line up in
                                // the row.
                                val iconSize = LineChipDimensions.defaults().height
                                Mode(
                                    mode = item.mode,
                                    modifier = Modifier.padding(
                                        start = if (index == 0) 0.dp else SpacingTokens.medium.resolveSpacing()
                                    ),
                                    size = iconSize
                                )
                            }
                        }
                    }
                }
                
                // Overflow indicator if more content is available
                if (listState.canScrollForward) {
                    // canScrollForward is true while items extend past the row's end, so the
                    // ellipsis shows exactly when some chips are hidden.
                    Text(
                        text = "...",
                        modifier = Modifier.padding(horizontal = SpacingTokens.small.resolveSpacing())
                    )
                }
            }
        }
        
        // Optional content slot at the end of the toolbar
        content?.invoke()
    }
}
