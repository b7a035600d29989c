/*
 * Draws a settings row with a label and a switch, where tapping anywhere on the row flips the
 * value through onCheckedChange. The caller owns the state: the row only reports the new value,
 * and the checked flag passed in is what is shown. The divider flag indents the whole row,
 * including its touch area.
 */
package dd

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import switches.IdfmSwitch

@Composable
fun PreferenceLine(
    name: String,
    checked: Boolean,
    modifier: Modifier = Modifier,
    divider: Boolean = false,
    onCheckedChange: (Boolean) -> Unit
) {
    // With divider true, the start inset is applied twice: once before toggleable, which narrows
    // the tap area, and once inside it, giving two spacingLg in total.
    Row(
        modifier = (if(divider) {
            modifier.padding(start = SpacingTokens.spacingLg.resolveSpacing())
        } else
            modifier)
            .toggleable(value = checked, onValueChange = onCheckedChange)
            .fillMaxWidth()
            .padding(start = SpacingTokens.spacingLg.resolveSpacing(), end = SpacingTokens.spacingSm.resolveSpacing()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
        ) {
        Text(
            modifier = Modifier.weight(1f),
            text = name,
        )
        // The whole row handles toggling, the switch only shows the state
        IdfmSwitch(
            modifier = Modifier.semantics {
                toggleableState = ToggleableState(checked)
                disabled()
            },
            checked = checked,
            onCheckedChange = null
        )
    }
}
