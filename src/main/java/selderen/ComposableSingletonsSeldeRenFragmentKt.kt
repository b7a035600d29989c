/*
 * Holds three composable lambdas. The first is a lazy-list header: a title, then a description in
 * the secondary content color, then a divider, each separated by spacers from the theme spacing
 * tokens. The other two form a loading card: an AlertCard showing a loading message, with a
 * spinner lambda passed in as its content.
 */
package selderen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources6.StringIds2
import compose.card.AlertCard
import app.design.theme.ContentColors
import app.design.theme.SpacingTokens
import app.design.theme.TextStyles
import app.design.theme.getTypography
import app.design.theme.resolveColor
import app.design.theme.resolveSpacing

/**
 * Because these lambdas are vals of an object, each is created once and the same instance is
 * reused on every recomposition that refers to it.
 */
internal object ComposableSingletonsSeldeRenFragmentKt {

    // Header item: title, description and a divider.
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(resolveSpacing(SpacingTokens.spacingXl)),
        )
        Text(
            text = stringResource(StringIds2.headerTitle),
            style = TextStyles.h2Bold.getTypography(),
        )
        Spacer(
            modifier = Modifier.height(resolveSpacing(SpacingTokens.spacingSm)),
        )
        Text(
            text = stringResource(StringIds2.headerDescription),
            color = resolveColor(ContentColors.contentSecondary),
            style = TextStyles.smRegular.getTypography(),
        )
        Spacer(
            modifier = Modifier.height(resolveSpacing(SpacingTokens.spacingSm)),
        )
        Divider()
        Spacer(
            modifier = Modifier.height(resolveSpacing(SpacingTokens.spacingLg)),
        )
    }

    /**
     * A spinner with default size and color; only textContent below uses it.
     */
    val progressContent: @Composable () -> Unit = {
        CircularProgressIndicator()
    }

    /**
     * Passes null for the icon and the title, so the only inputs given to the card are the loading
     * description string and the spinner.
     */
    val textContent: @Composable () -> Unit = {
        AlertCard(
            iconRes = null,
            title = null,
            description = stringResource(StringIds2.loadingMessage),
            content = progressContent,
        )
    }
}
