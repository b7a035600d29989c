/*
 * Renders a pricing section as a Compose column: a divider, a title and subtitle, then one or two
 * collapsible pricing cards built from TaldeNixItemV2 items. RoadMapPriceCard hands each item to
 * PricingCard. PricingCard keeps its own saveable expanded flag and draws a clickable InfoHeader,
 * whose arrow rotation follows that flag. When a card is expanded, its body shows either
 * LoadingNlShimmer placeholders (while isLoading is true) or the ticket breakdown, the description
 * texts and an optional action button. The ticket breakdown uses TicketsDetails for two or more
 * entries and a single summary line otherwise, and onExpand fires only when a card opens, never
 * when it closes.
 */
package roadmap.footers

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import commonresources.R as CommonR
import designsystem.buttons.TertiaryButton
import design.compose.common.CardItem
import design.compose.common.ClickableHtmlText
import designsystem.components.R as ComponentsR
import app.textstyles.TextStyles
import designsystem.theme.shimmer
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import localization.R as LocalizationR
import taldenix.TaldeNixItemV2

/**
 * The optional card is placed first, and only when nlPlusTicketItem is non-null; the ticketItem
 * card always follows it. Both cards receive the same initiallyExpanded value but keep separate
 * expanded state after that. The second card passes no isLoading or onExpand, so it uses the
 * defaults: it never shows the shimmer and expanding it calls nothing.
 */
@Composable
fun RoadMapPriceCard(
    nlPlusState: NlPlusState,
    ticketItem: TaldeNixItemV2,
    nlPlusTicketItem: TaldeNixItemV2?,
    modifier: Modifier = Modifier,
    initiallyExpanded: Boolean = false,
    onNlPlusExpand: () -> Unit = {},
    onNlPlusActionClick: () -> Unit = {},
    onActionClick: () -> Unit = {},
) {
    // spacedBy puts a spacingMd gap between every child, including the divider and the title. The
    // title also adds its own top padding of spacingMd, so the space below the divider totals
    // twice spacingMd.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingMd)),
    ) {
        HorizontalDivider()
        Text(
            text = stringResource(LocalizationR.string.price_card_title),
            style = MaterialTheme.typography.titleLarge,
            modifier = Modifier
                .padding(top = resolveSpacing(SpacingTokens.spacingMd))
                .padding(horizontal = resolveSpacing(SpacingTokens.spacingMd)),
        )
        Text(
            text = stringResource(LocalizationR.string.price_card_subtitle),
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingMd)),
        )
        nlPlusTicketItem?.let { nlPlusItem ->
            PricingCard(
                ticketItem = nlPlusItem,
                initiallyExpanded = initiallyExpanded,
                // The shimmer stays until the NL+ state is loaded
                isLoading = nlPlusState !is NlPlusState.Loaded,
                modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingMd)),
                onExpand = onNlPlusExpand,
                onActionClick = onNlPlusActionClick,
            )
        }
        PricingCard(
            ticketItem = ticketItem,
            initiallyExpanded = initiallyExpanded,
            modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingMd)),
            onActionClick = onActionClick,
        )
    }
}

/**
 * Draws one card: an optional tag pill, a clickable header that toggles the card, and an animated
 * body. Only the header is clickable; the body's button reports through onActionClick.
 */
@Composable
fun PricingCard(
    ticketItem: TaldeNixItemV2,
    initiallyExpanded: Boolean,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    onExpand: () -> Unit = {},
    onActionClick: () -> Unit = {},
) {
    // rememberSaveable keeps the flag across recomposition and saved-state restoration.
    // initiallyExpanded is read only when the state is first created, so changing that argument
    // later does not open or close a card that is already shown.
    var isExpanded by rememberSaveable { mutableStateOf(initiallyExpanded) }
    // Both labels are resolved here because stringResource is composable and cannot be called
    // inside the clickable or semantics lambdas below, which switch between the two labels.
    val labelExpand = stringResource(ComponentsR.string.expand)
    val labelCollapse = stringResource(ComponentsR.string.collapse)

    CardItem(modifier = modifier) {
        Column {
            // Modifier order shapes the pill. The first padding is outer spacing around the pill.
            // The background then paints a CircleShape in the primary color at 5% alpha. The
            // second padding is inner space between the pill edge and the text. No tag means no
            // pill and no extra space above the header.
            ticketItem.tag?.let { tag ->
                Text(
                    text = tag,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold),
                    color = colorResource(CommonR.color.primary),
                    modifier = Modifier
                        .padding(resolveSpacing(SpacingTokens.spacingMd))
                        .background(colorResource(CommonR.color.primary).copy(alpha = 0.05f), CircleShape)
                        .padding(
                            vertical = resolveSpacing(SpacingTokens.spacingXs),
                            horizontal = resolveSpacing(SpacingTokens.spacingMd),
                        ),
                )
            }

            InfoHeader(
                icon = ticketItem.headerIcon,
                title = ticketItem.title,
                subTitle = ticketItem.subTitle,
                totalCost = ticketItem.totalCost,
                expanded = isExpanded,
                modifier = Modifier
                    .clickable(
                        onClickLabel = if (isExpanded) labelCollapse else labelExpand,
                        role = Role.Button,
                    ) {
                        // The flag is flipped first and the new value is checked after, so
                        // onExpand runs only on a collapsed-to-expanded change. For example,
                        // opening then closing a card calls onExpand once.
                        isExpanded = !isExpanded
                        if (isExpanded) onExpand()
                    }
                    .semantics(mergeDescendants = true) {
                        // mergeDescendants makes the header's texts one accessibility node, and
                        // this gives that node the same expand or collapse wording that the click
                        // action uses.
                        contentDescription = if (isExpanded) labelCollapse else labelExpand
                    },
            )

            // The loading check sits inside the animated block, so a collapsed card never shows
            // the shimmer. Placeholders appear only when the card is expanded while isLoading is
            // true, and they are swapped for the real content on the recomposition where isLoading
            // becomes false.
            AnimatedVisibility(visible = isExpanded) {
                if (isLoading) {
                    LoadingNlShimmer()
                } else {
                    Column(
                        modifier = Modifier
                            .padding(horizontal = resolveSpacing(SpacingTokens.spacingMd))
                            .padding(
                                top = resolveSpacing(SpacingTokens.spacingMd),
                                bottom = resolveSpacing(SpacingTokens.spacingSm),
                            ),
                    ) {
                        // showTickets gates the whole tickets block, including its heading and the
                        // trailing spacer. When it is false, the descriptions start at the body's
                        // top padding.
                        if (ticketItem.showTickets) {
                            Text(
                                text = stringResource(LocalizationR.string.tickets_title),
                                style = MaterialTheme.typography.titleSmall,
                                modifier = Modifier.semantics { heading() },
                            )
                            // Two or more entries get the bordered list. Exactly one entry gets a
                            // plain line built from its count and unitPrice. An empty list yields
                            // nothing from firstOrNull, so only the tickets heading and the spacer
                            // remain.
                            if (ticketItem.ticketsDetails.size >= 2) {
                                TicketsDetails(ticketItem.ticketsDetails)
                            } else {
                                ticketItem.ticketsDetails.firstOrNull()?.let { ticket ->
                                    Text(
                                        text = stringResource(
                                            LocalizationR.string.ticket_count_price,
                                            ticket.count,
                                            ticket.unitPrice,
                                        ),
                                        style = MaterialTheme.typography.bodyMedium,
                                    )
                                }
                            }
                            // An empty Spacer with top padding takes that padding as its height,
                            // which gives a spacingSm gap before the descriptions.
                            Spacer(modifier = Modifier.padding(top = resolveSpacing(SpacingTokens.spacingSm)))
                        }

                        Column(
                            verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingXs)),
                        ) {
                            // Each entry is a string resource id resolved here and passed to
                            // ClickableHtmlText. An empty list leaves this inner column with no
                            // children, but the button below still lays out.
                            ticketItem.descriptions.forEach { descriptionRes ->
                                ClickableHtmlText(
                                    message = stringResource(descriptionRes),
                                    style = TextStyles.body(fontWeight = FontWeight.Medium),
                                )
                            }
                        }

                        // The button and the spacer above it appear only when actionButtonRes is
                        // non-null. Its click goes straight to the onActionClick the caller
                        // supplied.
                        ticketItem.actionButtonRes?.let { actionRes ->
                            Spacer(modifier = Modifier.padding(top = resolveSpacing(SpacingTokens.spacingSm)))
                            TertiaryButton(
                                text = stringResource(actionRes),
                                onClick = onActionClick,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Lists ticket entries inside one bordered box with small-shape corners. Each entry shows an icon,
 * a title, a price and a count line below them, with dividers only between entries.
 */
@Composable
fun TicketsDetails(
    items: ImmutableList<TaldeNixItemV2.TicketPriceDetails>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .border(
                BorderStroke(1.dp, colorResource(ComponentsR.color.border)),
                MaterialTheme.shapes.small,
            )
            .padding(vertical = resolveSpacing(SpacingTokens.spacingMd)),
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingMd)),
    ) {
        // The empty semantics block with mergeDescendants groups each entry's title, price and
        // count into one accessibility node. The icon has no description, so it adds nothing to
        // what is read.
        items.forEachIndexed { index, ticket ->
            Column(
                modifier = Modifier
                    .padding(horizontal = resolveSpacing(SpacingTokens.spacingMd))
                    .semantics(mergeDescendants = true) {},
            ) {
                // The title's weight(1f) takes whatever width is left after the 36dp icon, the
                // spacer and the price, so a long title wraps to at most two lines instead of
                // pushing the price out of the row.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        painter = painterResource(ticket.iconRes),
                        contentDescription = null,
                        modifier = Modifier.size(36.dp),
                        tint = colorResource(CommonR.color.primary),
                    )
                    Text(
                        text = ticket.title,
                        modifier = Modifier.weight(1f),
                        maxLines = 2,
                        style = MaterialTheme.typography.titleSmall,
                    )
                    Spacer(modifier = Modifier.padding(start = resolveSpacing(SpacingTokens.spacingMd)))
                    Text(
                        text = ticket.price,
                        style = MaterialTheme.typography.titleSmall,
                    )
                }
                Text(
                    text = stringResource(LocalizationR.string.ticket_count_price, ticket.count, ticket.unitPrice),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // A divider is drawn after every entry except the last; for example, three tickets
            // give two dividers. An empty list never enters the loop and leaves only the border
            // and padding.
            if (index != items.lastIndex) {
                HorizontalDivider()
            }
        }
    }
}

/**
 * Stateless header row: expanded only drives the arrow rotation, and clicks and semantics come
 * from the caller's modifier.
 */
@Composable
fun InfoHeader(
    icon: TaldeNixItemV2.HeaderIcon,
    title: String,
    subTitle: String,
    totalCost: String?,
    expanded: Boolean,
    modifier: Modifier = Modifier,
) {
    // IntrinsicSize.Min fixes the row height to its content's intrinsic height, usually set by the
    // text column. This gives the fillMaxHeight box and background image a bounded height to fill,
    // instead of leaving their height unconstrained.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingMd)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier.fillMaxHeight(),
            contentAlignment = Alignment.Center,
        ) {
            // FillBounds stretches the background to 87dp wide and the full row height, minus its
            // top padding. Box draws its children in order, so the icon chosen below is painted
            // over this background and centered in the box.
            Image(
                painter = painterResource(CommonR.drawable.price_header_background),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = resolveSpacing(SpacingTokens.spacingMd))
                    .width(87.dp)
                    .fillMaxHeight(),
                contentScale = ContentScale.FillBounds,
            )
            // Illustration keeps its own colors and intrinsic size. Pictogram and PictogramPair
            // are tinted with the primary color at fixed sizes of 65dp and 45dp.
            when (icon) {
                is TaldeNixItemV2.HeaderIcon.Illustration -> Image(
                    painter = painterResource(icon.drawableRes),
                    contentDescription = null,
                )

                is TaldeNixItemV2.HeaderIcon.Pictogram -> Icon(
                    painter = painterResource(icon.drawableRes),
                    contentDescription = null,
                    modifier = Modifier.size(65.dp),
                    tint = colorResource(CommonR.color.primary),
                )

                is TaldeNixItemV2.HeaderIcon.PictogramPair -> Box {
                    // Each icon is 45dp with 28dp of horizontal and 24dp of vertical padding, so
                    // both layout boxes are 73 by 69dp and align at the top start. The first icon
                    // covers x 0 to 45 and y 0 to 45. The second covers x 28 to 73 and y 24 to 69.
                    // They overlap in a 17 by 21dp area.
                    val iconSize = 45.dp
                    val verticalOffset = 24.dp
                    val horizontalOffset = 28.dp
                    // Two overlapping pictograms, shifted diagonally from each other
                    Icon(
                        painter = painterResource(icon.drawables.first),
                        contentDescription = null,
                        tint = colorResource(CommonR.color.primary),
                        modifier = Modifier
                            .padding(end = horizontalOffset, bottom = verticalOffset)
                            .size(iconSize),
                    )
                    Icon(
                        painter = painterResource(icon.drawables.second),
                        contentDescription = null,
                        tint = colorResource(CommonR.color.primary),
                        modifier = Modifier
                            .padding(start = horizontalOffset, top = verticalOffset)
                            .size(iconSize),
                    )
                }
            }
        }

        // The text column has two rows: the title with the optional total cost, and the subtitle
        // with the arrow. The end padding keeps the cost and the arrow off the card edge.
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = resolveSpacing(SpacingTokens.spacingXs),
                        end = resolveSpacing(SpacingTokens.spacingMd),
                    ),
                horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = title,
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                // With a null totalCost, no cost text is laid out and the weighted title spans the
                // whole row.
                totalCost?.let {
                    Text(
                        text = it,
                        style = MaterialTheme.typography.titleMedium,
                    )
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        bottom = resolveSpacing(SpacingTokens.spacingXs),
                        end = resolveSpacing(SpacingTokens.spacingMd),
                    ),
                horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = subTitle,
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.weight(1f, true),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                // When expanded changes, the rotation animates linearly between 0 and 180 degrees
                // over 300 ms, so the arrow points down when collapsed and up when expanded. A
                // toggle during the animation continues from the current angle.
                val rotation by animateFloatAsState(
                    targetValue = if (expanded) 180f else 0f,
                    animationSpec = tween(durationMillis = 300, easing = LinearEasing),
                    label = "priceRotate",
                )
                // The description is null; in PricingCard the header's own semantics already carry
                // the expand or collapse label.
                Icon(
                    imageVector = Icons.Default.KeyboardArrowDown,
                    contentDescription = null,
                    modifier = Modifier.rotate(rotation),
                    tint = MaterialTheme.colorScheme.onSurface,
                )
            }
        }
    }
}

/**
 * Draws five rows of shimmering placeholder bars. Their heights are fixed in dp and their widths
 * come from row weights. In the first row, the bar has weight 1 against an empty weight 3, so it
 * takes a quarter of the width.
 */
@Composable
fun LoadingNlShimmer() {
    Column(
        modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingMd)),
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingXs)),
    ) {
        Row {
            Spacer(modifier = Modifier.height(25.dp).weight(1f).shimmer(visible = true))
            Spacer(modifier = Modifier.weight(3f))
        }
        Row {
            // After the fixed 20dp gap, this row's bars share the remaining width 2:1. The next
            // two rows split it 1:1 and 1:2.
            Spacer(modifier = Modifier.height(20.dp).weight(2f).shimmer(visible = true))
            Spacer(modifier = Modifier.width(20.dp))
            Spacer(modifier = Modifier.height(20.dp).weight(1f).shimmer(visible = true))
        }
        Row {
            Spacer(modifier = Modifier.height(20.dp).weight(1f).shimmer(visible = true))
            Spacer(modifier = Modifier.width(20.dp))
            Spacer(modifier = Modifier.height(20.dp).weight(1f).shimmer(visible = true))
        }
        Row {
            Spacer(modifier = Modifier.height(20.dp).weight(1f).shimmer(visible = true))
            Spacer(modifier = Modifier.width(20.dp))
            Spacer(modifier = Modifier.height(20.dp).weight(2f).shimmer(visible = true))
        }
        Row {
            // The last row's bar has weight 1 against an empty weight 1, so it fills half the
            // width.
            Spacer(modifier = Modifier.height(20.dp).weight(1f).shimmer(visible = true))
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
