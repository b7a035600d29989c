/*
 * Renders the home and support section titles as accessibility headings for lazy list items,
 * exposing each private builder through a stored lambda.
 */
package app.ticketing

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.resources3.ResourceIds2
import androidx.compose.material.Text
import androidx.compose.material.MaterialTheme
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.heading

/** Lazy list item content used by the ticket management screen. */
internal object ManageMyTicketsSingletons {
    @Composable
    private fun LazyItemScope.buildHomeItem() {
        Text(
            stringResource(ResourceIds2.homeSectionTitle),
            modifier = Modifier.semantics(false) {
                // With mergeDescendants false, only this Text is marked as a heading for screen
                // readers.
                heading()
            },
            style = MaterialTheme.typography.h5,
        )
    }

    @Composable
    private fun LazyItemScope.buildSupportItem() {
        Text(
            stringResource(ResourceIds2.supportSectionTitle),
            modifier = Modifier.semantics(false) {
                heading()
            },
            style = MaterialTheme.typography.h5,
        )
    }

    /**
     * Kept as vals on a singleton, so every caller receives the same lambda instance instead of a
     * new one per call.
     */
    val homeItemContent: @Composable LazyItemScope.() -> Unit = { buildHomeItem() }
    val supportItemContent: @Composable LazyItemScope.() -> Unit = { buildSupportItem() }
}
