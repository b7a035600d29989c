/*
 * Renders one tracker as a row in which the whole row toggles that tracker. The row shows the name
 * in bold, an optional description and a switch. A tap anywhere calls onPrivacyChecked with the
 * tracker id and the opposite of the current enabled value. The row keeps no state of its own, so
 * the switch only flips when the caller supplies a tracker with a new enabled value.
 */
package app.privacy.components2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import privacy.PrivacyViewState
import switches.IdfmSwitch

@Composable
fun IdfmPrivacyTrackerItem(
    tracker: PrivacyViewState.Tracker,
    modifier: Modifier = Modifier,
    onPrivacyChecked: (String, Boolean) -> Unit,
) {
    // The tag is rebuilt only when the id changes, and the switch reuses it with a suffix. For
    // example, id "abc" gives "tracker-id-abc" for the row and "tracker-id-abc-toggle" for the
    // switch.
    val tag = remember(tracker.id) { "tracker-id-${tracker.id}" }
    Row(
        modifier =
            modifier
                .testTag(tag)
                .minimumInteractiveComponentSize()
                .toggleable(
                    value = tracker.enabled,
                    role = Role.Switch,
                    onValueChange = { onPrivacyChecked(tracker.id, !tracker.enabled) },
                )
                .semantics(mergeDescendants = true) {},
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text all the width the switch leaves, so a long description wraps
        // rather than pushing the switch aside.
        Column(modifier = Modifier.weight(1f)) {
            val text = buildAnnotatedString {
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(tracker.name) }
                // With no description resource, only the bold name is shown, with no trailing
                // colon.
                tracker.descriptionRes?.let {
                    append(": ")
                    append(stringResource(it))
                }
            }
            Text(text, style = MaterialTheme.typography.body2)
        }
        // The whole row handles toggling, so the switch itself takes no callback.
        IdfmSwitch(
            tracker.enabled,
            Modifier.testTag("$tag-toggle"),
            onCheckedChange = null,
        )
    }
}
