package app.ticketing

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.resources3.ResourceIds2
import l2.Text
import androidx.compose.material.MaterialTheme
import r1.LazyItemScope
import r4.stringResource
import t4.semantics
import t4.t

/** Lazy list item content used by the ticket management screen. */
internal object ManageMyTicketsSingletons {
    /**
     * Matches the support item in style and semantics; only the string resource differs.
     */
    @Composable
    private fun LazyItemScope.buildHomeItem() {
        Text(
            stringResource(ResourceIds2.homeSectionTitle),
            modifier = Modifier.semantics(false) {
                t()
            },
            style = MaterialTheme.typography.h5,
        )
    }

    @Composable
    private fun LazyItemScope.buildSupportItem() {
        Text(
            stringResource(ResourceIds2.supportSectionTitle),
            modifier = Modifier.semantics(false) {
                t()
            },
            style = MaterialTheme.typography.h5,
        )
    }

    /**
     * Held as properties of a singleton object, so every caller gets the same lambda instance
     * instead of a new one per access.
     */
    val homeItemContent: @Composable LazyItemScope.() -> Unit = { buildHomeItem() }
    val supportItemContent: @Composable LazyItemScope.() -> Unit = { buildSupportItem() }
}
