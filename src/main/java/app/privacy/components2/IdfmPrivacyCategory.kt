/*
 * Shows one privacy setting as a column: a bold title and a switch on one row, with a description
 * below. The whole row is the toggle, so a tap anywhere on it calls onCheckedChange with the
 * opposite of checked. The switch only shows the current state. The caller keeps the state and
 * passes the new value back in as checked.
 */
package app.privacy.components2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import switches.IdfmSwitch

/**
 * Privacy category with a title, a switch and a description.
 *
 * @param title       String
 * @param description String
 * @param checked     Boolean
 * @param onCheckedChange   (Boolean) -> Unit
 */
@Composable
fun IdfmPrivacyCategory(
    title: String,
    description: String,
    checked: Boolean,
    modifier: Modifier = Modifier,
    onCheckedChange: (Boolean) -> Unit = { },
) {
    Column(
        modifier = modifier,
    ) {
        // Role.Switch and merged child semantics make accessibility services announce the title
        // and switch as one switch control. minimumInteractiveComponentSize keeps the touch target
        // at least the minimum interactive size.
        Row(
            modifier = Modifier
                .toggleable(
                    value = checked,
                    onValueChange = onCheckedChange,
                    role = Role.Switch
                )
                .minimumInteractiveComponentSize()
                .semantics(mergeDescendants = true) {},
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.semantics { heading() },
                text = title, fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            // The weighted spacer takes the free width, pushing the switch to the row's end.
            Spacer(modifier = Modifier.weight(1f))

            // The row's toggleable already reports changes, so no callback is given to the switch
            // itself.
            IdfmSwitch(checked = checked, onCheckedChange = null)
        }

        // The description sits outside the toggleable row, so tapping it leaves the setting
        // unchanged.
        Text(text = description, style = MaterialTheme.typography.bodyMedium)

    }
}
