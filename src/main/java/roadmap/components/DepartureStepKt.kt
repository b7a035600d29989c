/*
 * Draws the departure row of a journey: a 38 dp column that centres the departure icon, then the
 * departure label in bold titleMedium. The row merges its children's semantics into one node. The
 * row, the icon and the label each call invisibleToUser() through the three receiver helpers at
 * the end of the file. The icon's content description and the label's text come from the same
 * string resource.
 */
package roadmap.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.semantics.invisibleToUser

@Composable
public fun DepartureStep(
    modifier: Modifier = Modifier,
) {
    // mergeDescendants folds the icon's description and the label's text into this node, and
    // markStepSemantics adds invisibleToUser() to that same merged node.
    Row(
        modifier = modifier.semantics(mergeDescendants = true) { markStepSemantics() },
    ) {
        // The fixed width with centred content keeps the icon's horizontal position steady
        // whatever the icon size dimension resolves to, as long as the icon fits in 38 dp.
        Column(
            modifier = Modifier.width(38.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(id = app.resources4.R.drawable.ic_departure),
                contentDescription = stringResource(id = app.resources6.R.string.departure),
                modifier = Modifier
                    .size(dimensionResource(id = app.design.R.dimen.journey_step_icon_size))
                    .semantics { markIconSemantics() },
            )
        }
        Text(
            text = stringResource(id = app.resources6.R.string.departure),
            modifier = Modifier.semantics { markLabelSemantics() },
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}

/**
 * Internal, unlike the icon and label markers, but it makes the same invisibleToUser() call.
 */
internal fun SemanticsPropertyReceiver.markStepSemantics() {
    invisibleToUser()
}

/**
 * This runs inside the icon's own semantics block, so its flag lands on a child that the row then
 * merges.
 */
private fun SemanticsPropertyReceiver.markIconSemantics() {
    invisibleToUser()
}

private fun SemanticsPropertyReceiver.markLabelSemantics() {
    invisibleToUser()
}
