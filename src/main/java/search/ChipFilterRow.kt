/*
 * Renders a horizontally scrolling row of filter chips from ChipFilterOption models, with one chip
 * shown as selected by matching its key. ChipFilterRow drops hidden options, then calls buildChips
 * inside the LazyRow, which emits one FilterChip per remaining option. Selection is not held here:
 * a click only reports the option's key to onOptionSelected, so the caller must pass the new
 * selectedKey back for the highlight to move.
 */
package search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FilterChip
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

/**
 * Horizontally scrollable row of filter chips.
 *
 * @param options List of chips to display.
 * @param selectedKey Key of the currently selected chip.
 * @param onOptionSelected Callback triggered when a new chip is selected.
 * @param modifier Layout modifier applied to the row.
 * @param contentPadding Padding applied to the scrollable content.
 */
@Suppress("MagicNumber")
@Composable
public fun ChipFilterRow(
    options: List<ChipFilterOption>,
    selectedKey: String,
    onOptionSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(horizontal = SpacingTokens.spacingSm.resolveSpacing()),
) {
    // The filter re-runs only when options is not equal to the previous list, so recompositions
    // caused by a new selectedKey reuse the filtered result.
    val validOptions = remember(options) { options.filter { it.show } }
    LazyRow(
        modifier = modifier,
        contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingXs.resolveSpacing()),
    ) {
        buildChips(
            options = validOptions,
            selectedKey = selectedKey,
            onOptionSelected = onOptionSelected,
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
private fun LazyListScope.buildChips(
    options: List<ChipFilterOption>,
    selectedKey: String,
    onOptionSelected: (String) -> Unit,
) {
    // Each chip is keyed by its option key, so chip state follows the option when the list
    // changes; keys must be unique, since the lazy list rejects duplicates.
    items(
        items = options,
        key = ChipFilterOption::key,
    ) { option ->
        val selected = option.key == selectedKey
        // If selectedKey matches no visible option, no chip is highlighted. The label appends the
        // count in parentheses when it is present, so label "Bus" with count 12 shows "Bus (12)",
        // and a null count shows just "Bus".
        FilterChip(
            selected = selected,
            onClick = { onOptionSelected(option.key) },
            content = {
                Text(
                    text = option.label + option.count?.let { " ($it)" }.orEmpty(),
                    style = MaterialTheme.typography.body2,
                    fontWeight = FontWeight.Medium,
                )
            },
            shape = MaterialTheme.shapes.small,
            colors = ChipDefaults.filterChipColors(
                backgroundColor = MaterialTheme.colors.surface,
                contentColor = MaterialTheme.colors.primary,
                selectedBackgroundColor = MaterialTheme.colors.primary,
                selectedContentColor = MaterialTheme.colors.onPrimary,
            ),
        )
    }
}
