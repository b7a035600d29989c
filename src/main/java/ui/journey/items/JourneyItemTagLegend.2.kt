package ui.journey.items

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import l2.e
import l2.n

@Composable
fun JourneyItemTagLegend(
    onButtonClicked: () -> Unit,
    modifier: Modifier = Modifier
) = n(
    onButtonClicked,
    modifier.e(),
) {
    // The icon has no content description, so it adds no label of its own.
    Icon(imageVector = Icons.Outlined.Info, contentDescription = null)
}
