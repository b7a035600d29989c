/*
 * Lays out the journey tag legend: a title row with a close icon, a description, four tag and
 * explanation pairs separated by dividers, then a close button and a bottom spacer.
 * CriterionExplanation draws one pair as a chip holding the tag text above the explanation text,
 * and JourneyTagLegendContent stacks the four pairs with the rest. Both close controls call the
 * same onCloseClick, so the caller decides what closing does. ComponentsR, CoreR, RouteR and
 * ThemeR all alias the same resources.R class.
 */
package app.routev2.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.ui.button.SecondaryButtonV2 as secondaryButtonV2Wrapper
import design.compose.common.DefaultChip
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import resources.R as ComponentsR
import resources.R as CoreR
import resources.R as RouteR
import resources.R as ThemeR

/**
 * Both parameters are string resource ids resolved at composition, not text. fillMaxWidth is
 * appended after the caller's modifier, so the column always takes the full width that the
 * caller's modifier leaves.
 */
@Composable
internal fun CriterionExplanation(
    @StringRes tag: Int,
    @StringRes explanation: Int,
    modifier: Modifier = Modifier
) {
    val cellModifier = modifier.fillMaxWidth()
    Column(
        modifier = cellModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Bottom padding of item spacing separates the chip from the explanation below it.
        DefaultChip(
            modifier = Modifier.padding(bottom = resolveSpacing(SpacingTokens.itemSpacing)),
            color = colorResource(id = ComponentsR.color.chip_background),
            contentColor = colorResource(id = ThemeR.color.text_primary),
            text = stringResource(id = tag),
            textStyle = MaterialTheme.typography.button,
        )
        Text(
            text = stringResource(
                id = explanation
            )
        )
    }
}

@Composable
internal fun JourneyTagLegendContent(modifier: Modifier = Modifier, onCloseClick: () -> Unit) {
    // spacedBy adds item spacing between every child, on top of any padding a child sets itself.
    // The gap around each divider is therefore that spacing plus the divider's own padding.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.itemSpacing)),
    ) {
        // SpaceBetween pushes the title to the start and the close icon to the end of the
        // full-width row.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(
                text = stringResource(id = RouteR.string.tags_legend_title),
                style = MaterialTheme.typography.h6
            )
            IconButton(onClick = onCloseClick) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        }

        // Extra content padding below the description widens the gap before the first pair beyond
        // the column spacing.
        Text(
            text = stringResource(id = RouteR.string.tags_legend_description),
            modifier = Modifier.padding(bottom = resolveSpacing(SpacingTokens.contentPadding))
        )
        CriterionExplanation(
            tag = RouteR.string.tags_legend_first_tag,
            explanation = RouteR.string.tags_legend_first_explanation
        )
        // Dividers sit only between pairs, three for four pairs, so none follows the last one.
        Divider(
            modifier = Modifier.padding(
                bottom = resolveSpacing(SpacingTokens.contentPadding),
                top = resolveSpacing(SpacingTokens.itemSpacing)
            )
        )
        CriterionExplanation(
            tag = RouteR.string.tags_legend_second_tag,
            explanation = RouteR.string.tags_legend_second_explanation
        )
        Divider(
            modifier = Modifier.padding(
                bottom = resolveSpacing(SpacingTokens.contentPadding),
                top = resolveSpacing(SpacingTokens.itemSpacing)
            )
        )
        CriterionExplanation(
            tag = RouteR.string.tags_legend_third_tag,
            explanation = RouteR.string.tags_legend_third_explanation
        )
        Divider(
            modifier = Modifier.padding(
                bottom = resolveSpacing(SpacingTokens.contentPadding),
                top = resolveSpacing(SpacingTokens.itemSpacing)
            )
        )
        CriterionExplanation(
            tag = RouteR.string.tags_legend_fourth_tag,
            explanation = RouteR.string.tags_legend_fourth_explanation
        )

        secondaryButtonV2Wrapper(
            text = stringResource(id = CoreR.string.close),
            onClick = onCloseClick
        )
        // Adds item spacing after the button, which together with the column spacing leaves a
        // larger bottom margin.
        Spacer(
            modifier = Modifier.height(
                resolveSpacing(SpacingTokens.itemSpacing)
            )
        )
    }
}
