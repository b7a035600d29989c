package selderen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources6.StringIds2
import app.design.theme.ContentColors
import app.design.theme.SpacingTokens
import app.design.theme.TextStyles
import app.design.theme.getTypography
import app.design.theme.resolveColor
import app.design.theme.resolveSpacing

/**
 * Same header layout as in ComposableSingletonsSeldeRenFragmentKt, except the top spacer
 * uses spacingLg rather than spacingXl. Both read the same StringIds2 header strings, so changing
 * that text changes both headers.
 */
internal object ComposableSingletonsStopAreaOrderFragmentKt {

    // Header item: title, description and a divider.
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(resolveSpacing(SpacingTokens.spacingLg)),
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
}
