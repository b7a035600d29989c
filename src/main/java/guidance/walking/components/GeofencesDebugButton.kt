/*
 * Composables for a walking-guidance debug overlay. DebugTools lays out an optional accuracy card
 * next to a round location button, and passes the button's click to the caller's callback. None of
 * them hold state: they draw whatever values the caller passes in.
 */
package guidance.walking.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.icons2.ColorTokens
import app.icons2.SpacingTokens
import app.mapping.table.invoke

/**
 * Shows the raw float through Kotlin's default toString, so 4.5f reads "4.5", with no unit or
 * rounding.
 */
@Composable
fun AccuracyDebugText(
    accuracy: Float,
    modifier: Modifier = Modifier,
) {
    ElevatedCard(
        modifier = modifier,
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = 6.dp),
    ) {
        Text(text = accuracy.toString())
    }
}

/**
 * Debug row with the location accuracy, when known, and a button to show the geofencing zones.
 */
@Composable
fun DebugTools(
    accuracy: Float?,
    onShowGeofencingZone: () -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSToken()),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When accuracy is null the card is left out entirely, and the button then sits alone at
        // the start of the row.
        accuracy?.let {
            AccuracyDebugText(accuracy = accuracy)
        }
        GeofencesDebugButton(onClick = onShowGeofencingZone)
    }
}

@Composable
fun GeofencesDebugButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A fixed 40 dp circle with the same 6 dp shadow as the accuracy card, so the two items match
    // in height of elevation.
    Surface(
        onClick = { onClick() },
        modifier = modifier
            .size(40.dp),
        shape = CircleShape,
        color = ColorTokens.surface(),
        shadowElevation = 6.dp
    ) {
        Icon(
            imageVector = Icons.Default.LocationOn,
            contentDescription = null,
        )
    }
}
