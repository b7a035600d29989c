/*
 * Draws a labelled switch row for a preference. Tapping anywhere on the row calls onCheckedChange
 * with the opposite of isChecked. The caller keeps the state and passes the new value back as
 * isChecked. The switch only shows the state, so the row's toggleable modifier is the one input
 * path. Subcategory rows are indented.
 */
package com.app.idfm.feature.prilarel.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.tooling.preview.Preview

import com.calberio.design.compose.ui.InstantTheme
import com.calberio.design.compose.util.spacings

@Composable
fun PreferenceLine(
    name: String,
    isChecked: Boolean,
    modifier: Modifier = Modifier,
    isSubcategory: Boolean = false,
    onCheckedChange: (Boolean) -> Unit
) {
    // The subcategory indent is added before toggleable, so the indented strip sits outside the
    // touch target. The start and end padding added after toggleable lies inside it.
    Row(
        modifier = (if (isSubcategory) modifier.padding(start = MaterialTheme.spacings.medium) else modifier)
            .toggleable(value = isChecked, onValueChange = onCheckedChange)
            .fillMaxWidth()
            .padding(
                start = MaterialTheme.spacings.medium,
                end = MaterialTheme.spacings.small
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // In a Row, weighted children are measured after unweighted ones. The switch gets its full
        // size first, and the name fills what is left, which pushes the switch to the end.
        Text(
            text = name,
            modifier = Modifier
                .weight(1f)
        )

        // The whole row is toggleable; the switch itself is hidden from accessibility services.
        Switch(
            checked = isChecked,
            onCheckedChange = null,
            modifier = Modifier
                .semantics {
                    // ToggleableState(isChecked) gives On for true and Off for false.
                    toggleableState = ToggleableState(isChecked)
                    invisibleToUser()
                }
        )
    }
}

@Preview
@Composable
private fun PreferenceLinePreview() {
    InstantTheme {
        // The preview shows a checked subcategory line, which displays the extra indent.
        PreferenceLine(
            name = "Grève",
            isChecked = true,
            isSubcategory = true,
            onCheckedChange = {}
        )
    }
}
