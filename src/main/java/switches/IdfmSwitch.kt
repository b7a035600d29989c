package switches

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.resources4.ColorIds

/**
 * Switch with custom checked and unchecked thumb colors.
 *
 * @param checked whether the switch is checked or unchecked
 * @param enabled whether or not the switch can be interacted with
 * @param onCheckedChange called when the switch state is changed
 */
@Composable
public fun IdfmSwitch(
  checked: Boolean,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  onCheckedChange: ((Boolean) -> Unit)?,
) {
  // Switch is controlled and shows only checked, so the caller must update that state in
  // onCheckedChange. Only the thumb colors are overridden, and the track colors stay at
  // SwitchDefaults.
  Switch(
    checked = checked,
    modifier = modifier,
    enabled = enabled,
    onCheckedChange = onCheckedChange,
    colors = SwitchDefaults.colors(
      checkedThumbColor = MaterialTheme.colors.primary,
      uncheckedThumbColor = colorResource(ColorIds.switchUncheckedThumb),
    ),
  )
}
