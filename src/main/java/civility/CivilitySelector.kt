/*
 * Draws one horizontal row of title choices; each choice is a selectable row that reports its
 * option, and the caller holds the selection, so the mark moves only when the new value is passed
 * back in.
 */
package civility

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import app.civility.toDescriptionResId
import app.userinfo2.Civility

/**
 * One radio button per title in [options]; picking one calls [onSelect]. Nothing can be picked
 * while disabled or read-only.
 */
@Composable
fun CivilitySelector(
    selected: Civility?,
    options: List<Civility>,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    onSelect: (Civility) -> Unit,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // With no options the row is empty; a null selected leaves every button unmarked.
        options.forEach { option ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.selectable(
                    selected = option == selected,
                    enabled = enabled && !readOnly,
                    role = Role.RadioButton,
                    onClick = { onSelect(option) },
                ),
            ) {
                // Its onClick is null so the tap goes to the whole row, which accessibility reads
                // as one radio button.
                RadioButton(
                    selected = option == selected,
                    onClick = null,
                    enabled = enabled && !readOnly,
                    colors = if (isError) {
                        // An error tints only unselected buttons; a picked one keeps its usual
                        // colour.
                        RadioButtonDefaults.colors(unselectedColor = MaterialTheme.colors.error)
                    } else {
                        RadioButtonDefaults.colors()
                    },
                )
                Text(text = stringResource(option.toDescriptionResId()))
            }
        }
    }
}
