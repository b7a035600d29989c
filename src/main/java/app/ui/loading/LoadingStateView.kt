/*
 * Renders loading states as composables: a spinner centred in all the space it is given, and card
 * views that show an illustration with a title and subtitle. The two card views can add a caption
 * section below the card. The caption stacks a semibold title over two bullet rows, and each row
 * is a small filled dot followed by text from a string resource. A loading flag only shows or
 * hides the caption, while the card always renders. Spacing, colours and text styles come from
 * design tokens that are resolved during composition.
 */
package app.ui.loading

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import design.compose.common.AppCard
import design.R as DesignR
import app.design.theme.ContentColors
import app.design.theme.SpacingTokens
import app.design.theme.TextStyles
import app.design.theme.getTypography
import app.design.theme.resolveColor
import app.design.theme.resolveSpacing

/**
 * The title and both bullet items are fixed string resources from the design module, so every
 * caller gets the same text, spaced by the extra-small token.
 */
@Composable
fun CaptionSection(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingXs)),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(DesignR.string.loading_caption_title),
            style = TextStyles.smSemibold.getTypography(),
        )
        TextItem(
            stringRes = DesignR.string.loading_caption_first_item,
        )
        TextItem(
            stringRes = DesignR.string.loading_caption_second_item,
        )
    }
}

/**
 * fillMaxSize is added after the caller's modifier, so any size the caller sets earlier still
 * limits the box the spinner is centred in.
 */
@Composable
fun LoadingStateView(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator()
    }
}

/**
 * Title and subtitle default to string resources read during composition. Loading defaults to
 * false, so the caption stays hidden unless a caller turns it on.
 */
@Composable
fun AltetroCardsLoadingView(
    modifier: Modifier = Modifier,
    title: String = stringResource(DesignR.string.altetro_cards_loading_title),
    subtitle: String = stringResource(DesignR.string.altetro_cards_loading_subtitle),
    loading: Boolean = false,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingXl)),
        horizontalAlignment = Alignment.Start,
    ) {
        AppCard(
            modifier = Modifier.fillMaxWidth(),
        ) {
            AltetroCardsWithText(
                modifier = Modifier
                    .padding(resolveSpacing(SpacingTokens.spacingLg)),
                title = title,
                subtitle = subtitle,
            )
        }

        // Only the caption depends on loading; the column's extra-large spacing separates it from
        // the card only when it is present.
        if (loading) CaptionSection()
    }
}

/**
 * stringRes must be a string resource id. The row is indented by the medium token, and the text
 * gets a further medium gap after the dot.
 */
@Composable
fun TextItem(
    @StringRes stringRes: Int,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingMd)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The box is clipped to a circle before the background is drawn, so the 5 dp fill is
            // round; the row's vertical alignment centres it against the text.
            Box(
                modifier = Modifier
                    .size(5.dp)
                    .clip(CircleShape)
                    .background(ContentColors.contentPrimary.resolveColor())
                    .padding(top = resolveSpacing(SpacingTokens.spacingMd)),
            )
            Text(
                text = stringResource(stringRes),
                modifier = Modifier.padding(start = resolveSpacing(SpacingTokens.spacingMd)),
                style = TextStyles.xsRegular.getTypography(),
            )
        }
    }
}

/**
 * Unlike the Altetro view, title and subtitle are nullable with null defaults and are passed on
 * unchanged. Its column spacing is large rather than extra-large.
 */
@Composable
fun TramLoadingStatView(
    modifier: Modifier = Modifier,
    title: String? = null,
    subtitle: String? = null,
    loading: Boolean = false,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
        horizontalAlignment = Alignment.Start,
    ) {
        AppCard(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The top padding uses the extra-extra-large token and the other sides use the large
            // one, so there is more room above the content than below it.
            MovingTramWithText(
                modifier = Modifier
                    .padding(
                        top = resolveSpacing(SpacingTokens.spacingXxl),
                        bottom = resolveSpacing(SpacingTokens.spacingLg),
                        start = resolveSpacing(SpacingTokens.spacingLg),
                        end = resolveSpacing(SpacingTokens.spacingLg),
                    ),
                title = title,
                subtitle = subtitle,
            )
        }

        if (loading) CaptionSection()
    }
}

/**
 * Shows only MovingTram inside a full-width card, with no text and no caption.
 */
@Composable
fun TramLoadingStatIndicator(
    modifier: Modifier = Modifier,
) {
    AppCard(
        modifier = modifier.fillMaxWidth(),
    ) {
        MovingTram()
    }
}
