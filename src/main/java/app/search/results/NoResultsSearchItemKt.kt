/*
 * Shows a centred, two-line empty state for search results: a bold uppercase title above a plainer
 * message, both in the secondary text colour.
 */
package app.search.results

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.search.R
import app.design.R as DesignR

@Composable
fun NoResultsSearchItem(modifier: Modifier = Modifier) {
    // Padding goes onto the caller's modifier, so whatever the caller set stays outside this inner
    // spacing, while spacedBy puts the small gap only between the two texts and not above or below
    // them.
    Column(
        modifier =
            modifier.padding(
                horizontal = SpacingTokens.spacingLg.resolveSpacing(),
                vertical = SpacingTokens.spacingXxl.resolveSpacing(),
            ),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The string is uppercased at run time, so the resource can keep normal case, and
        // uppercase() uses root-locale rules.
        Text(
            text = stringResource(R.string.search_no_results_title).uppercase(),
            fontWeight = FontWeight.Bold,
            color = colorResource(DesignR.color.text_secondary),
            style = MaterialTheme.typography.subtitle2,
        )
        // With no weight override and body2 style, this line reads lighter than the bold title.
        Text(
            text = stringResource(R.string.search_no_results_message),
            color = colorResource(DesignR.color.text_secondary),
            style = MaterialTheme.typography.body2,
        )
    }
}
