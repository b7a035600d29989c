/*
 * Provides fixed composable lambdas for a services list: a header, a per-item spacer, an empty
 * state and a divider. Each top-level value is created once and calls a private composable, so
 * callers can pass the same lambda instance on every recomposition.
 */
package app.myservices.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import icons.Drawables
import model.ServiceItemState
import spacing.Spacing
import spacing.dimension
import texts.Strings as StringIds

val headerContent: @Composable () -> Unit = { headerContent() }

/**
 * The list passes the item index, but itemSpacer draws the same thing for every index.
 */
val itemSpacerContent: @Composable LazyItemScope.(Int) -> Unit = { itemSpacer(it) }

val emptyContent: @Composable () -> Unit = { emptyContent() }

val dividerContent: @Composable () -> Unit = { dividerContent() }

@Composable
private fun LazyItemScope.itemSpacer(index: Int) {
    // Each spacer slot shows a shimmer placeholder.
    shimmerService()
}

@Composable
private fun emptyContent() = Unit

@Composable
private fun dividerContent() {
    // The divider reuses myServicesList with a ServiceItemState built from true and medium1
    // spacing.
    myServicesList(
        ServiceItemState(true),
        dimension(Spacing.medium1)
    )
}

@Composable
private fun headerContent() {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription keeps the icon out of screen readers, and Color.Unspecified
        // draws the drawable's own colours untinted.
        painterResource(Drawables.myServicesHeader).let { image ->
            Icon(
                painter = image,
                contentDescription = null,
                modifier = Modifier.padding(
                    vertical = dimension(Spacing.extraSmall2)
                ),
                tint = Color.Unspecified
            )
        }
        // weight(1f) gives the title all the width left after the icon, and the end padding keeps
        // it clear of the row's edge.
        Text(
            text = stringResource(
                StringIds.myServicesHeader
            ),
            modifier = Modifier
                .weight(1f)
                .padding(vertical = dimension(Spacing.medium1))
                .padding(
                    end = dimension(Spacing.medium1)
                ),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
