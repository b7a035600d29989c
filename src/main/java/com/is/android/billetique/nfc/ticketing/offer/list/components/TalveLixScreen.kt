/*
 * Renders a selection screen for ticketing marketing types from a TalveLixSelectionState. A
 * toolbar header and a Crossfade share one Box; the Crossfade switches between a focusable shimmer
 * placeholder while loading and a LazyColumn of cards once data arrives. Each ProductMarketingItem
 * becomes a card whose tint and clickability follow its available flag, and a tap passes its
 * ProductTalveLix type to onItemClick. Two optional trailing cards are appended from flags in the
 * Data state and route their buttons to openMoreInfo and showMoreOffers, so all navigation stays
 * with the caller.
 */
package com.`is`.android.billetique.nfc.ticketing.offer.list.components

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import design.compose.common.AppCard
import compose.card.AlertCard
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.common.SavToolbarHeader
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.dal.models.ugap.contracts.ProductTalveLix
import com.`is`.android.billetique.nfc.dal.models.ugap.contracts.descriptionRes
import com.`is`.android.billetique.nfc.dal.models.ugap.contracts.iconRes
import com.`is`.android.billetique.nfc.dal.models.ugap.contracts.titleRes
import com.`is`.android.billetique.nfc.ticketing.offer.list.TalveLixSelectionState

/**
 * Shows the header above loading placeholders or the list of marketing types; taps on available
 * types, on the more-info link and on the more-offers button go to the callbacks.
 */
@Composable
public fun TalveLixScreen(
    viewState: TalveLixSelectionState,
    modifier: Modifier = Modifier,
    onItemClick: (ProductTalveLix) -> Unit = {},
    openMoreInfo: () -> Unit = {},
    showMoreOffers: () -> Unit = {},
) {
    // Remembered so that the requester attached to the loading container and the one the
    // LaunchedEffect calls stay the same instance across recompositions.
    val focusRequester = remember { FocusRequester() }

    // fillMaxSize is chained onto the caller's modifier, so caller padding or size constraints
    // apply before the screen fills what is left.
    Box(modifier = modifier.fillMaxSize()) {
        SavToolbarHeader(modifier = Modifier.fillMaxWidth())

        // Crossfade keys on the whole state, so any change of state, including one Data value
        // replaced by an unequal one, fades the old content out and the new in; the branches read
        // the lambda's it rather than viewState so the outgoing content keeps drawing its own
        // state during the fade.
        Crossfade(targetState = viewState, label = "TalveLixScreenAnimation") {
            when (it) {
                TalveLixSelectionState.Loading -> {
                    // Resolved here in composable scope because stringResource cannot be called
                    // inside the semantics block below.
                    val loadingText = stringResource(R.string.waiting_loading_offers_a11y)
                    // focusable() gives the box a focus target; without it requestFocus would have
                    // nothing to land on and the description would not be announced.
                    Box(modifier = Modifier
                        .semantics { contentDescription = loadingText }
                        .focusRequester(focusRequester)
                        .focusable()) {
                        LazyColumn(modifier = Modifier.fillMaxSize()) {
                            // Exactly one placeholder card is shown, however many items later
                            // arrive.
                            item { LoadCardShimmer() }
                        }
                        // Move focus to the loading container so the accessibility description is announced
                        LaunchedEffect(key1 = Unit) {
                            // Keyed on Unit, so the request runs once each time the Loading branch
                            // enters composition; leaving Loading and returning to it runs it
                            // again.
                            focusRequester.requestFocus()
                        }
                    }
                }
                is TalveLixSelectionState.Data -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // No key is given, so rows are identified by position, and a reordered list
                    // recomposes cards in place.
                    items(it.items) { item ->
                        TalveLixCard(item = item, onItemClick = onItemClick)
                    }
                    // The not-available card follows the last item when a type has no offer, and
                    // the offers-not-found card when the state asks for it.
                    if (it.showCategoryNotAvailable) {
                        item {
                            // openMoreInfo is handed straight to the card's text button.
                            CategoryNotAvailable(openMoreInfo = openMoreInfo)
                        }
                    }
                    if (it.showOffersNotFound) {
                        item {
                            // iconRes is null, so the alert shows only text and its single button,
                            // which calls showMoreOffers.
                            AlertCard(
                                iconRes = null,
                                title = stringResource(id = R.string.offers_not_found_title),
                                description = stringResource(id = R.string.offers_not_found_message),
                                primaryButtonText = stringResource(id = R.string.offers_not_found_button),
                                onPrimaryClick = showMoreOffers,
                            )
                        }
                    }
                }
                TalveLixSelectionState.Error -> {

                }
            }
        }
    }
}

/**
 * One selectable card per marketing item; availability decides both the colours and whether the
 * card reacts to taps.
 */
@Composable
private fun TalveLixCard(
    item: TalveLixSelectionState.ProductMarketingItem,
    modifier: Modifier = Modifier,
    onItemClick: (ProductTalveLix) -> Unit = {},
) {
    // Tint for both icons; for an unavailable item this and textColor are the same disabled grey,
    // so the whole card looks greyed out.
    val color = if(item.available) MaterialTheme.colors.primary else colorResource(R.color.ticketing_disabled_lighter_grey)
    val textColor = if(item.available) colorResource(R.color.ticketing_text_grey) else colorResource(R.color.ticketing_disabled_lighter_grey)
    // Remembered together with the ripple so that press state and indication survive
    // recomposition; the ripple is tinted with the theme's onSurface colour.
    val interactionSource = remember { MutableInteractionSource() }
    val rippleIndication = rememberRipple(color = MaterialTheme.colors.onSurface)
    // padding comes before clickable in the chain, so the touch area and ripple cover only the
    // card inside the small outer spacing; with enabled false the card gives neither a click nor a
    // ripple.
    AppCard(
        modifier = modifier
            .padding(MaterialTheme.spacings.small)
            .defaultMinSize(minHeight = 100.dp)
            .fillMaxWidth()
            .clickable(
                enabled = item.available,
                interactionSource = interactionSource,
                indication = rippleIndication,
                onClick = { onItemClick(item.type) }
            )
    ) {
        Column(modifier = Modifier.padding(MaterialTheme.spacings.medium)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon, title and description resources are nullable, and each one that is
                // missing is simply left out of the layout.
                item.type.iconRes?.let {
                    Icon(
                        painter = painterResource(id = it),
                        contentDescription = null,
                        modifier = Modifier.size(30.dp),
                        tint = color,
                    )
                }
                item.type.titleRes?.let {
                    Text(
                        text = stringResource(id = it),
                        style = MaterialTheme.typography.h5,
                        modifier = Modifier.padding(horizontal = MaterialTheme.spacings.small),
                        color = textColor
                    )
                }
                // Takes all the remaining width, so the arrow always sits at the row's end
                // whatever the title length.
                Spacer(modifier = Modifier.weight(1f))
                // Decorative arrow from the design library; contentDescription null keeps it
                // silent for screen readers.
                Icon(
                    painter = painterResource(id = com.calberio.design.idfm.compose.R.drawable.ic_arrow_idfm),
                    contentDescription = null,
                    tint = color,
                )
            }
            item.type.descriptionRes?.let {
                // Width is capped at 85% of the column; for example, in a 300dp column the
                // description wraps at 255dp.
                Text(
                    text = stringResource(id = it),
                    style = MaterialTheme.typography.body1,
                    color = textColor,
                    modifier = Modifier
                        .padding(vertical = MaterialTheme.spacings.small)
                        .fillMaxWidth(0.85f)
                )
            }
        }
    }
}

/**
 * Info card explaining that a marketing type is not available, with an underlined link that calls
 * openMoreInfo.
 */
@Composable
private fun CategoryNotAvailable(
    modifier: Modifier = Modifier,
    openMoreInfo: () -> Unit = {},
) {
    AppCard(
        modifier = modifier
            .fillMaxWidth()
            .padding(MaterialTheme.spacings.small),
    ) {
        // The start padding is deliberately zero, and top alignment keeps the info image level
        // with the title rather than centred on the whole text block.
        Row(
            modifier = Modifier.padding(
                top = MaterialTheme.spacings.small,
                bottom = MaterialTheme.spacings.small,
                end = MaterialTheme.spacings.medium,
            ),
            verticalAlignment = Alignment.Top,
        ) {
            Image(
                painter = painterResource(id = R.drawable.ticketing_info_mask),
                contentDescription = null,
                modifier = Modifier.padding(top = MaterialTheme.spacings.extraSmall)
            )
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(top = MaterialTheme.spacings.small)) {
                Text(
                    text = stringResource(id = R.string.maketing_type_not_available_title),
                    style = MaterialTheme.typography.subtitle1,
                )
                Text(
                    text = stringResource(id = R.string.maketing_type_not_available_description),
                    style = MaterialTheme.typography.body1,
                    modifier = Modifier.padding(top = MaterialTheme.spacings.extraSmall)
                )
                // Zero content padding aligns the link text with the description's left edge
                // instead of the button's default inset.
                TextButton(onClick = openMoreInfo, contentPadding = PaddingValues(0.dp)) {
                    Text(
                        text = stringResource(id = R.string.maketing_type_not_available_action),
                        style = MaterialTheme.typography.caption,
                        textDecoration = TextDecoration.Underline,
                    )
                }
            }
        }
    }
}

@Composable
public fun LoadCardShimmer(modifier: Modifier = Modifier) {
    // Uses the same outer padding and 100dp minimum height as a TalveLixCard, so the list
    // keeps its place when data replaces the placeholder.
    AppCard(modifier = modifier.padding(MaterialTheme.spacings.small)) {
        // The box has no content; it only gives the placeholder card full width and its minimum
        // height.
        Box(modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 100.dp))
    }
}

@Preview(showBackground = true)
@Composable
private fun TalveLixScreenPreview() =
    PreviewInstantTheme {

    }
