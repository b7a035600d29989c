/*
 * Renders a card that lists SavItem entries under a bold heading, with one clickable row per item.
 * SavPhoneCard resolves the title string resource and hands each item, along with the shared click
 * callback, to LineItem. LineItem draws a divider, an optional leading icon, the item's title and
 * an end icon. Clicks return the item itself typed as T, so callers get their own subtype back
 * without casting.
 */
package sav.phone.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import design.compose.common.AppCard
import app.resources4.DrawableIds
import kotlinx.collections.immutable.ImmutableList
import app.sav2.SavItem
import app.resources3.ColorIds
import savresources.DimenIds
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

/**
 * The title is a string resource id, not text. Items are composed eagerly and in list order inside
 * a plain Column, so every row is built at once.
 */
@Composable
internal fun <T : SavItem> SavPhoneCard(
    items: ImmutableList<T>,
    onItemClick: (T) -> Unit,
    title: Int,
    modifier: Modifier = Modifier
) {
    AppCard(modifier = modifier.wrapContentHeight(), content = {
        Column(
            modifier = Modifier.wrapContentWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The heading semantics let screen readers jump to this title. align(Start) overrides
            // the column's centered alignment for this text only.
            Text(
                text = stringResource(title),
                modifier = Modifier
                    .semantics { heading() }
                    .padding(
                        vertical = dimensionResource(DimenIds.title_vertical_padding),
                        horizontal = dimensionResource(DimenIds.horizontal_padding)
                    )
                    .align(Alignment.Start),
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
            )
            Column(modifier = Modifier.background(MaterialTheme.colorScheme.surface)) {
                // Each row starts with its own divider, so one line also sits above the first
                // item. An empty list leaves only the title in the card.
                for (item in items) {
                    LineItem(item, onItemClick)
                }
            }
        }
    })
}

/**
 * The whole column is the click target. Merging descendants lets accessibility services announce
 * the row as one button. Both icons have null descriptions, so the title text is what gets read.
 */
@Composable
fun <T : SavItem> LineItem(item: T, onItemClick: (T) -> Unit) {
    Column(
        modifier = Modifier
            .clickable { onItemClick(item) }
            .semantics(mergeDescendants = true) {
                role = Role.Button
            }
    ) {
        HorizontalDivider()
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(
                top = resolveSpacing(SpacingTokens.spacingMd),
                bottom = resolveSpacing(SpacingTokens.spacingMd),
                start = dimensionResource(DimenIds.horizontal_padding)
            )
        ) {
            // Copying the icon into a local lets Kotlin smart-cast it to non-null, which it may
            // refuse to do for a property declared on another type.
            val icon = item.icon
            if (icon != null) {
                // The end padding is applied after the size, so it eats into the 50dp square and
                // the drawn icon is narrower than 50dp.
                val circleSize = 50.dp
                Icon(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier
                        .width(circleSize)
                        .height(circleSize)
                        .padding(end = dimensionResource(DimenIds.horizontal_padding)),
                    // Without a tint resource the icon keeps its own colors
                    tint = item.tint?.let { colorResource(it) } ?: Color.Unspecified,
                )
            }
            // The title and the following spacer split the leftover width 1 : 0.1. With 220dp
            // left, the title gets 200dp and the spacer 20dp, which pushes the end icon to the
            // row's edge.
            Text(
                text = stringResource(item.title),
                modifier = Modifier
                    .padding(
                        start = resolveSpacing(SpacingTokens.spacingMd),
                        end = resolveSpacing(SpacingTokens.spacingXxs)
                    )
                    .weight(1f),
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.weight(0.1f))
            // Items that are not `RightIconProvider` get the default icon. The end icon is always
            // tinted, unlike the leading one.
            Icon(
                painter = painterResource(
                    if (item is SavItem.RightIconProvider) item.rightIcon else DrawableIds.default_end_icon
                ),
                contentDescription = null,
                tint = colorResource(ColorIds.end_icon_tint),
                modifier = Modifier.padding(end = dimensionResource(DimenIds.end_icon_padding))
            )
        }
    }
}
