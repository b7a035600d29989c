/*
 * Draws a segmented control from a list of labels. The caller owns the selection: selectedIndex
 * picks the highlighted button, and each click only reports its index through onButtonToggled, so
 * nothing changes until the caller passes a new selectedIndex. The buttons sit edge to edge with
 * overlapping borders, and only the outer corners of the group are rounded. Each label gets an
 * accessibility description, with a marker added to the selected one.
 */
package design.compose.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Row of mutually exclusive buttons; one index selected.
 */
@Composable
fun TogglableButtonGroup(
    buttons: ImmutableList<String>,
    onButtonToggled: (Int) -> Unit,
    modifier: Modifier = Modifier,
    selectedIndex: Int = 0,
    contentDescriptions: ImmutableList<String> = emptyList<String>().toImmutableList(),
) {
    // These resources are read once per composition, before the loop, and shared by every button.
    val selectedDescription = stringResource(androidx.compose.ui.R.string.selected)
    val accentColor = colorResource(R.color.togglable_button_accent)
    val contentColor = colorResource(R.color.togglable_button_content)
    val selectedContentColor = colorResource(R.color.togglable_button_selected_content)
    // Negative spacing lets neighbouring borders overlap.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(-1.dp),
    ) {
        // The index drives both the selection test and the corner shape. A selectedIndex outside
        // 0..lastIndex highlights no button.
        buttons.forEachIndexed { index, text ->
            val isSelected = remember(index, selectedIndex) { selectedIndex == index }
            // For three buttons, index 0 gets 8.dp top-start and bottom-start corners, index 2
            // gets 8.dp end corners, and index 1 stays square. A single button is both first and
            // last, so all four corners are rounded.
            OutlinedButton(
                // Draws the selected button's border above its neighbours.
                modifier = Modifier.zIndex(if (selectedIndex == index) 1f else 0f),
                // Only the outer corners of the group are rounded.
                shape = RoundedCornerShape(
                    topStart = if (index == 0) 8.dp else 0.dp,
                    topEnd = (if (index == buttons.lastIndex) 8 else 0).dp,
                    bottomEnd = (if (index == buttons.lastIndex) 8 else 0).dp,
                    bottomStart = (if (index == 0) 8 else 0).dp,
                ),
                border = BorderStroke(ButtonDefaults.outlinedBorder.width, accentColor),
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = if (isSelected) accentColor else Color.Transparent,
                    contentColor = if (isSelected) selectedContentColor else contentColor,
                ),
                onClick = { onButtonToggled(index) },
            ) {
                Text(
                    text = text,
                    modifier = Modifier.semantics {
                        // The description falls back to the label when contentDescriptions has no
                        // entry at this index, for example with the empty default. The selected
                        // button then has the localised selected string appended after a comma.
                        contentDescription = listOfNotNull(
                            contentDescriptions.getOrNull(index) ?: text,
                            if (isSelected) selectedDescription else null,
                        ).joinToString(", ")
                    },
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}
