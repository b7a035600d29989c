/*
 * Draws a borderless text button for expanding or collapsing a privacy category list. The label
 * and arrow icon both follow the expanded flag, and a click goes straight to the caller's
 * callback. Screen readers hear the label together with the category title, while the icon itself
 * is silent.
 */
package app.privacy.components2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.localization.R as LCR

/**
 * Holds no state of its own: the caller owns expanded and must flip it in onShowMore, or the label
 * and arrow never change.
 */
@Composable
public fun IdfmPrivacyShowMore(
    expanded: Boolean,
    categoryTitle: String,
    modifier: Modifier = Modifier,
    onShowMore: () -> Unit,
) {
    TextButton(
        onClick = onShowMore,
        modifier = modifier.semantics(mergeDescendants = true) {},
        contentPadding = PaddingValues(0.dp),
    ) {
        val showMoreText: String = stringResource(
            id = remember(expanded) {
                if (expanded) {
                    LCR.string.idfm_privacy_list_show_more_expanded
                } else {
                    LCR.string.idfm_privacy_list_show_more_collapsed
                }
            },
        )
        // Screen readers announce the action together with the category it applies to
        val accessibilityText: String = listOf(showMoreText, categoryTitle).joinToString()

        Text(
            text = showMoreText,
            modifier = Modifier.semantics {
                // This replaces the visible text for accessibility; joinToString's default ", "
                // separator joins the label and the title, as in "label, title".
                contentDescription = accessibilityText
            },
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelLarge,
        )
        Spacer(modifier = Modifier.width(8.dp))
        // A null description leaves the arrow out of the announcement; it points up when expanded
        // and down when collapsed.
        Icon(
            imageVector = remember(expanded) {
                if (expanded) {
                    Icons.Default.KeyboardArrowUp
                } else {
                    Icons.Default.KeyboardArrowDown
                }
            },
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary,
        )
    }
}
