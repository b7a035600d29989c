/*
 * Provides a generic dropdown selector and a labeled wrapper around it. LabelSpinner keeps its own
 * copy of the chosen item, wraps Spinner in labelContent, and hands Spinner two factories: one
 * draws the closed field (a placeholder, the item's text or custom content, plus an arrow), the
 * other draws each menu row. Spinner holds only the open/closed flag. Clicking the field opens the
 * menu, and picking a row reports the item through onItemSelected and closes the menu. The pick
 * reaches the caller through the callback while LabelSpinner also updates its local copy.
 */
package app.ui.component

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources3.ColorIds
import app.resources4.DrawableIds
import kotlinx.collections.immutable.ImmutableList

@Composable
fun <T : TextProvider> LabelSpinner(
    @StringRes label: Int,
    @StringRes placeholder: Int,
    items: ImmutableList<T>,
    onItemSelected: (T) -> Unit,
    modifier: Modifier = Modifier,
    selectedItem: T? = null,
    showDivider: Boolean = false,
    isError: Boolean = false,
    itemContent: (@Composable RowScope.(T) -> Unit)? = null,
) {
    val context = LocalContext.current
    // remember has no keys, so selectedItem is read only on first composition. A later change to
    // the selectedItem argument does not replace currentItem; only a pick from the menu does.
    var currentItem by remember { mutableStateOf(selectedItem) }

    var modifier = modifier
    modifier = modifier.fillMaxWidth()
    labelContent(
        label = label,
        modifier = modifier,
        isError = isError,
    ) {
        Spinner(
            items = items,
            selectedItem = currentItem,
            onItemSelected = { reasonSelected ->
                onItemSelected(reasonSelected)
                currentItem = reasonSelected
            },
            selectedItemFactory = { m, i ->
                var modifier: Modifier = Modifier
                modifier = modifier.fillMaxWidth()
                modifier = modifier.padding(top = 20.dp, bottom = 10.dp)
                modifier = modifier.then(m)
                Row(
                    modifier = modifier,
                ) {
                    // Case order matters: a null item always shows the placeholder string, even
                    // when itemContent is supplied. Otherwise getText is used unless custom
                    // content was given.
                    when {
                        i == null -> Text(
                            text = context.getString(placeholder),
                            style = MaterialTheme.typography.body1,
                            modifier = Modifier.weight(1f),
                        )
                        itemContent == null -> Text(
                            text = i.getText(context),
                            style = MaterialTheme.typography.body1,
                            modifier = Modifier.weight(1f),
                        )
                        else -> Row(
                            modifier = Modifier.weight(1f),
                        ) {
                            itemContent(i)
                        }
                    }
                    // The arrow sits outside the weighted slot, so the label or content takes the
                    // remaining width and the arrow stays at the end of the row.
                    Icon(
                        painter = painterResource(DrawableIds.dropdownArrow),
                        contentDescription = null,
                        tint = MaterialTheme.colors.onSurface,
                        modifier = Modifier.align(Alignment.CenterVertically),
                    )
                }
            },
            dropdownItemFactory = { i, _ ->
                Column {
                    if (itemContent == null) {
                        Text(
                            text = i.getText(context),
                            style = MaterialTheme.typography.body1,
                        )
                    } else {
                        Row {
                            itemContent(i)
                        }
                    }
                }
            },
        )

        // The divider's colour switches to the error resource whenever isError is true, matching
        // the error flag passed to labelContent.
        if (showDivider) {
            Divider(
                color = colorResource(
                    if (isError) ColorIds.dividerError
                    else ColorIds.dividerNormal,
                ),
            )
        }
    }
}

@Composable
fun <T> Spinner(
    items: ImmutableList<T>,
    selectedItem: T?,
    onItemSelected: (T) -> Unit,
    selectedItemFactory: @Composable (Modifier, T?) -> Unit,
    modifier: Modifier = Modifier,
    menuModifier: Modifier = Modifier,
    dropdownItemFactory: @Composable (T, Int) -> Unit,
) {
    // The open state lives only here, so a parent cannot open or close the menu directly; it
    // changes only through the field click, a row click or a dismiss request.
    var expanded by remember { mutableStateOf(false) }

    Box(
        modifier = modifier,
    ) {
        // The clickable modifier is passed to the factory, and the factory must apply it for a tap
        // to open the menu. LabelSpinner's factory appends it last with then.
        selectedItemFactory(
            Modifier.clickable(
                onClick = { expanded = true },
            ),
            selectedItem,
        )

        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = menuModifier,
        ) {
            // items[index] is the same element as i. The index is also forwarded to
            // dropdownItemFactory, which LabelSpinner ignores.
            items.forEachIndexed { index, i ->
                DropdownMenuItem(
                    onClick = {
                        onItemSelected(items[index])
                        expanded = false
                    },
                ) {
                    dropdownItemFactory(i, index)
                }
            }
        }
    }
}
