package spinner

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources4.ColorIds
import kotlinx.collections.immutable.ImmutableList

/**
 * A custom Spinner (Dropdown) component.
 *
 * @param items Selectable values of type [T].
 * @param selected Currently selected value of type [T].
 * @param onItemSelected Callback invoked with the item and its index when an item is selected.
 * @param modifier Modifier for the root container.
 * @param menuModifier Modifier for the dropdown menu container.
 * @param icon Optional drawable resource ID used by the default [selectedView].
 * @param enabled Whether clicking the selected view opens the menu.
 * @param label Optional label text used by the default [selectedView].
 * @param labelStyle Text style for the label.
 * @param labelColor Color for the label text.
 * @param horizontalPadding Horizontal padding used by the default [selectedView].
 * @param verticalPadding Vertical padding used by the default [selectedView].
 * @param selectedView Custom composable for rendering the currently selected item.
 * @param itemContent Composable for rendering each item inside the dropdown menu.
 */
@Composable
@Suppress("LongParameterList")
fun <T> Spinner(
    items: ImmutableList<T>,
    selected: T,
    onItemSelected: (T, Int) -> Unit,
    modifier: Modifier = Modifier,
    menuModifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null,
    enabled: Boolean = true,
    label: String? = null,
    labelStyle: TextStyle =
        MaterialTheme.typography.body1,
    labelColor: Color =
        colorResource(ColorIds.spinnerLabel),
    horizontalPadding: Dp =
        SpacingTokens.spacingLg.resolveSpacing(),
    verticalPadding: Dp =
        SpacingTokens.spacingLg.resolveSpacing(),
    selectedView: @Composable (modifier: Modifier, isExpanded: Boolean, selected: T) -> Unit = { selectedViewModifier, isExpanded, current ->
        SpinnerValues.DefaultSelectedView(
            expanded = isExpanded,
            value = current,
            icon = icon,
            text = label,
            modifier = selectedViewModifier,
            textStyle = labelStyle,
            textColor = labelColor,
            horizontalPadding = horizontalPadding,
            verticalPadding = verticalPadding
        )
    },
    itemContent: @Composable (T, Int) -> Unit = { item, _ ->
        SpinnerValues.DefaultDropdownView(item)
    }
) {
    // Not keyed, so an open menu stays open when selected changes.
    var expandState by remember { mutableStateOf(false) }
    // Keyed on selected, so a new value from the caller replaces the local choice. Until then a
    // picked item shows at once, even if the caller never passes it back.
    var currentSelection by remember(selected) {
        mutableStateOf(selected)
    }

    Box(
        modifier = modifier
    ) {
        // 1. Render the collapsed/selected view
        val selectedViewModifier = if (enabled) {
            // Only this view opens the menu; nothing here opens it when disabled.
            Modifier.clickable(
                onClick = {
                    expandState = true
                },
                role = Role.Button
            )
        } else {
            // The view gets no click handling.
            Modifier
        }
        // The view gets the local selection rather than selected, and the open state so it can
        // draw itself differently while expanded.
        selectedView(selectedViewModifier, expandState, currentSelection)

        // 2. Render the dropdown menu items
        DropdownMenu(
            expanded = expandState,
            onDismissRequest = { expandState = false },
            modifier = menuModifier
        ) {
            // The index is the item's position in items and goes to both onItemSelected and
            // itemContent. Picking the already selected item still fires the callback. Each row
            // reports to the caller first, then updates the local selection and closes the menu.
            // With no items, the menu opens with no rows.
            items.forEachIndexed { index, item ->
                DropdownMenuItem(
                    onClick = {
                        onItemSelected(item, index)
                        currentSelection = item
                        expandState = false
                    },
                    modifier = Modifier.semantics { role = Role.Button },
                    content = {
                        itemContent(item, index)
                    }
                )
            }
        }
    }
}
