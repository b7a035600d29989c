/*
 * Holds the composable pieces of the contract list as properties of one object, so every use gets
 * the same lambda instance. There is a header with a title and a subtitle, a loading row, and a
 * list item that shows that same header inside a card. The item content reuses headerContent
 * rather than building its own layout.
 */
package ticketing.nl.contract

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources3.ResourceIds2
import app.ui.loading.LoadingStateView
import design.compose.common.AppCard

internal object WelsaRenListSingletons {

    /**
     * Stacks the title (h4) above the subtitle (h5), start-aligned at the top, inside
     * contentPadding on all sides.
     */
    val headerContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(resolveSpacing(SpacingTokens.contentPadding)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(ResourceIds2.contractListHeaderTitle),
                style = MaterialTheme.typography.h4
            )
            // The top padding of spacingSm is the only gap between the subtitle and the title.
            Text(
                text = stringResource(ResourceIds2.contractListHeaderSubtitle),
                modifier = Modifier.padding(
                    top = resolveSpacing(SpacingTokens.spacingSm)
                ),
                style = MaterialTheme.typography.h5
            )
        }
    }

    /**
     * The LazyItemScope receiver lets this be passed directly as a lazy list item. It uses nothing
     * from the scope.
     */
    val progressContent: @Composable LazyItemScope.() -> Unit = {
        LoadingStateView()
    }

    /**
     * The card spans the full width with spacingSm padding around it. Its content is the header
     * lambda itself, so any change to headerContent also changes this item.
     */
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        AppCard(
            modifier = Modifier.fillMaxWidth().padding(
                resolveSpacing(SpacingTokens.spacingSm)
            ),
            content = headerContent
        )
    }
}
