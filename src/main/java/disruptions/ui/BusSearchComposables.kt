/*
 * Holds a composable lambda that draws the bus search list header as bold, body-large text from a
 * string resource, for use as an item inside a lazy list.
 */
package disruptions.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.resources.StringIds

object BusSearchComposables {

    // Bold header item of the bus search list
    val busSearchContent: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.busSearchHeader),
            style = MaterialTheme.typography.bodyLarge,
            fontWeight = FontWeight.Bold
        )
    }
}
