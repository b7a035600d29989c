/*
 * Holds fixed composable lambdas as single instances, so each use passes the same lambda object
 * rather than a new one. The item lambdas run in a lazy list item scope. formContent builds a
 * privacy screen with empty lists and no-op callbacks.
 */
package app.privacy.components2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import kotlinx.collections.immutable.persistentListOf

// Composable lambdas used by the privacy screen and its preview.
internal object PrivacyScreenSingletons {
    val textItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            stringResource(R.string.privacy_text),
            modifier = Modifier.semantics { heading() },
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.body1,
        )
    }

    val titleDividerItem: @Composable LazyItemScope.() -> Unit = { Divider() }

    /**
     * The category is always shown with true as its third argument, along with the switch title
     * and description strings.
     */
    val categoryItem: @Composable LazyItemScope.() -> Unit = {
        IdfmPrivacyCategory(
            stringResource(R.string.privacy_switch),
            stringResource(R.string.privacy_switch_description),
            true,
        )
    }

    val dividerItem: @Composable LazyItemScope.() -> Unit = { Divider() }

    /**
     * The footer draws the same plain divider as titleDividerItem and dividerItem, but is kept as
     * its own value.
     */
    val footerItem: @Composable LazyItemScope.() -> Unit = { Divider() }

    /**
     * formContent passes false, two empty persistent lists and callbacks that do nothing, so any
     * toggle in this form changes nothing.
     */
    val formContent: @Composable () -> Unit = {
        IdfmPrivacyScreen(
            false,
            persistentListOf(),
            persistentListOf(),
            {},
            {},
            {},
            onPrivacyChecked = { _, _ -> },
        )
    }
}
