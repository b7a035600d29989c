/*
 * Draws a centred column with a spinning indicator above the reading message; it holds no state
 * and takes only the caller's modifier.
 */
package app.cardreader2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.`is`.android.R

/** What the card reader shows while a detected card is being read. */
@Composable
fun ReadingInProgress(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, and filling the width and the 24dp padding are chained
    // after it.
    Column(
        modifier = modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Without a progress value the indicator spins without end.
        CircularProgressIndicator()
        Text(stringResource(R.string.card_reader_reading_in_progress))
    }
}
