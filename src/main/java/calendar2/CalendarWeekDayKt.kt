/*
 * Shows one day of the week as a single bold, centered uppercase letter taken from its short name
 * in the default locale, marked disabled and unfocusable so it reads as a static column label.
 */
package calendar2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import java.time.DayOfWeek
import java.util.Locale

@Composable
fun CalendarWeekDay(item: DayOfWeek, modifier: Modifier = Modifier) {
    // Keyed on the day only, so the letter is rebuilt when the day changes; for example a short
    // name "Mon" yields "M".
    val label = remember(item) {
        item.getDisplayName(java.time.format.TextStyle.SHORT, Locale.getDefault()).first().toString().uppercase()
    }
    Text(
        text = label,
        modifier = modifier
            .focusProperties { canFocus = false }
            .semantics { disabled() },
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
    )
}
