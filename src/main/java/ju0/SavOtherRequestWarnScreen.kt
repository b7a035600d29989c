/*
 * Builds a scrollable column holding the warning's title and message, a text button for the phone
 * line and a full-width button to go on. The screen holds no state and only forwards taps to its
 * two callbacks.
 */
package ju0

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.`is`.android.R

/**
 * The warning shown before an "other request" to after-sales: what the request needs, the phone
 * line to call instead, and the step on. A watch's request names the watch instead of the card.
 */
@Composable
internal fun SavOtherRequestWarnScreen(
    isWatch: Boolean,
    onClickAltetroWithtel: () -> Unit,
    onNext: () -> Unit,
) {
    // verticalScroll comes before padding, so the 16dp inset scrolls along with the content.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(stringResource(R.string.sav_other_request_warn_title), style = MaterialTheme.typography.titleMedium)
        // isWatch chooses only between the two message strings; the rest of the screen is the same
        // either way.
        Text(
            stringResource(
                if (isWatch) R.string.sav_other_request_warn_message_watch else R.string.sav_other_request_warn_message,
            ),
        )
        TextButton(onClick = onClickAltetroWithtel) {
            Text(stringResource(R.string.sav_other_request_warn_phone))
        }
        // The full-width button is the step on; the phone option above stays a lighter text
        // button.
        Button(onClick = onNext, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.sav_other_request_warn_next))
        }
    }
}
