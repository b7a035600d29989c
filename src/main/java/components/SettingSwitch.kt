package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import switches.IdfmSwitch

/**
 * A setting that is switched on or off: its title and subtitle beside the switch. The switch
 * shows [checked]; [onCheckedChange] gets the new value and the caller stores it.
 */
@Composable
fun SettingSwitch(
    checked: Boolean,
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, style = MaterialTheme.typography.subtitle1)
            Text(text = subtitle, style = MaterialTheme.typography.body2)
        }
        IdfmSwitch(checked = checked, onCheckedChange = onCheckedChange)
    }
}
