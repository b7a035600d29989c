/*
 * Shows a parking summary: a capitalised heading from a string resource, then one Text with a bold
 * total line and one line for each known count. A count of -1 is dropped, and the rest keep a
 * fixed order of free, available, value. The column is merged into a single accessibility node.
 */
package dalvezo

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import theme.extendedColors as designColors
import app.plurals.PluralIds
import app.strings.StringIds
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.capitalize

@Composable
fun ParkInfoBlock(
    title: Int,
    value: Int,
    availableCount: Int,
    freeCount: Int,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.semantics(mergeDescendants = true) {},
    ) {
        Text(
            text = stringResource(StringIds.parkInfoTitle).capitalize(Locale.current),
            color = MaterialTheme.designColors.text,
            style = MaterialTheme.typography.bodySmall,
        )
        // -1 means the count is not known and is left out
        val freeList = listOfNotNull(
            if (freeCount != -1) freeCount to PluralIds.parkFree else null,
            if (availableCount != -1) availableCount to PluralIds.parkAvailable else null,
            if (value != -1) value to PluralIds.parkValue else null,
        )
        // The total line's wording depends on whether any count survives. For example, title=12,
        // freeCount=3 and the other two -1 gives the plural total text for 12 in bold, then a
        // second line with the free plural for 3. With all three counts -1, only a bold "12" is
        // shown.
        val textValue = buildAnnotatedString {
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                if (freeList.isNotEmpty()) {
                    // The count is passed twice: once to pick the plural form and once as its
                    // format argument.
                    append(pluralStringResource(PluralIds.parkTotal, title, title))
                } else {
                    append(title.toString())
                }
            }
            // Each line starts with a newline so the counts stack under the total inside one Text.
            freeList.forEach {
                append("\n")
                append(pluralStringResource(it.second, it.first, it.first))
            }
        }
        Text(
            text = textValue,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
