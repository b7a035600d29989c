package offer.talvelix.components

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.calberio.design.idfm.compose.components.common.IdfmBackground

import design.compose.common.AppCard

import com.calberio.design.compose.ui.ComposeTracking

import icons.R as IconsR

import compose.card.ClosableInfoCard

import app.ticket.resources.descriptionRes
import app.ticket.resources.iconRes
import app.ticket.resources.titleRes

import app.offer.TalveLix

import app.nooffers.ui.NoOffersScreen

import offer.common.OfferValidationReminderCard
import compose.card.AlertCard as OffersNotFoundCard

import resources.R

import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

import app.tracking2.ContactUsAltetroRefillEvent

import talvelix.OffersState
import talvelix.OffersState.ProductMarketingItem

/**
 * Main screen composable listing the marketing types.
 *
 * This function composes the entire marketing type screen UI including:
 * - Loading state with shimmer placeholders
 * - Empty state when no offers are available
 * - Content state with the list of marketing type cards
 * - Special handling for unavailable categories and footer elements
 *
 * @param viewState Current state of the marketing type view (loading, error, empty, content)
 * @param modifier Optional modifier for customizing the root layout
 * @param onClick Callback invoked with the marketing type of the clicked card
 * @param onRetry Callback invoked when the info card at the top of the list is closed
 * @param onSecondAction Callback for the action of the category not available card
 * @param onThirdAction Callback for the action of the offers not found card
 */
@Composable
fun TalveLixScreen(
    viewState: OffersState,
    modifier: Modifier = Modifier,
    onClick: (TalveLix) -> Unit = {},
    onRetry: () -> Unit = {},
    onSecondAction: () -> Unit = {},
    onThirdAction: () -> Unit = {},
) {
    // Remembered outside the Crossfade so the same requester is used each time the loading branch
    // is shown. Only that branch attaches it.
    val focusRequester = remember { FocusRequester() }

    IdfmBackground(modifier = modifier.navigationBarsPadding()) {
        // Any new viewState that is not equal to the previous one starts a fade. Each branch
        // renders with the state it was given, not with the outer viewState.
        Crossfade(targetState = viewState, label = "TalveLixScreenAnimation") { state ->
            when (state) {
                is OffersState.EmptyOffers -> {
                    NoOffersScreen(state.emptyState)
                }

                OffersState.Loading -> {
                    // Show loading content with shimmer placeholders
                    val loadingDescription = stringResource(id = R.string.offers_loading)
                    Box(
                        modifier = Modifier
                            .semantics {
                                // The box itself carries the loading announcement, because the
                                // placeholders have no content to describe.
                                contentDescription = loadingDescription
                                // Polite lets accessibility services announce the loading text
                                // without cutting off speech already in progress.
                                liveRegion = LiveRegionMode.Polite
                            }
                            .focusRequester(focusRequester)
                            .focusable(),
                    ) {
                        // The number of placeholders follows the size of the marketing types
                        // string array. For example, an array of 5 entries shows 5 shimmer cards,
                        // and an empty array shows none, leaving only the focusable box.
                        val placeholderCount = stringArrayResource(id = R.array.marketing_types).size

                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(SpacingTokens.large.resolveSpacing()),
                            verticalArrangement = Arrangement.Absolute.spacedBy(SpacingTokens.medium.resolveSpacing()),
                        ) {
                            items(placeholderCount) {
                                LoadCardShimmer()
                            }
                        }

                        // Focus the loading placeholder so that its description gets announced
                        LaunchedEffect(Unit) {
                            // This runs after composition, once the focusRequester modifier above
                            // is attached. Requesting focus on a requester that is not attached
                            // throws. It runs again each time the loading branch re-enters
                            // composition.
                            focusRequester.requestFocus()
                        }
                    }
                }

                // Only the background is visible in this state.
                OffersState.Error -> {
                    // Nothing is displayed in this state
                }

                is OffersState.Data -> {
                    // Show content with marketing type items
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(SpacingTokens.large.resolveSpacing()),
                        verticalArrangement = Arrangement.Absolute.spacedBy(SpacingTokens.medium.resolveSpacing()),
                    ) {
                        // Closing the banner only calls onRetry. The banner stays until the next
                        // state sets showInfoBanner to false.
                        if (state.showWatchWarning) {
                            item {
                                ClosableInfoCard(
                                    text = stringResource(id = R.string.marketing_type_info),
                                    onCloseClick = onRetry,
                                )
                            }
                        }

                        // Keys must be unique within the list, so two items with the same type
                        // would crash the LazyColumn. These keys share one namespace with the
                        // string keys of the trailing items.
                        items(
                            state.items,
                            key = { item -> item.type.name },
                        ) { item ->
                            TalveLixCard(
                                item = item,
                                onClick = onClick,
                            )
                        }

                        // Handle category not available case with appropriate UI
                        if (state.showCategoryNotAvailable) {
                            item(key = "category_not_available") {
                                CategoryNotAvailable(
                                    onRetry = onSecondAction,
                                )
                            }
                        }

                        if (state.showOffersNotFound) {
                            item(key = "offers_not_found") {
                                OffersNotFoundCard(
                                    iconRes = null,
                                    title = stringResource(id = R.string.offers_not_found_title),
                                    description = stringResource(id = R.string.offers_not_found_message),
                                    primaryButtonText = stringResource(id = R.string.offers_not_found_button),
                                    onPrimaryClick = onThirdAction,
                                )
                            }
                        }

                        // Always the last item in the content state, whatever flags are set.
                        item(key = "validation_reminder") {
                            OfferValidationReminderCard(
                                reminder = state.offerValidationReminder,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Marketing type card composable that displays a single marketing type option.
 *
 * The card shows the marketing type's icon, title and description, with
 * different colors based on availability status. It is only clickable
 * when the marketing type is available.
 *
 * @param item The marketing type item containing all display data
 * @param modifier Modifier for customizing the card layout and appearance
 * @param onClick Callback invoked with the item's marketing type when the card is clicked
 */
@Composable
private fun TalveLixCard(
    item: ProductMarketingItem,
    modifier: Modifier = Modifier,
    onClick: (TalveLix) -> Unit = {},
) {
    // Unavailable cards use the same disabled color for the icon and the text.
    val iconTint = if (item.available) {
        MaterialTheme.colorScheme.primary
    } else {
        colorResource(id = R.color.disabled_content)
    }

    val contentColor = if (item.available) {
        colorResource(id = R.color.text_primary)
    } else {
        colorResource(id = R.color.disabled_content)
    }

    // Clicks and ripple are disabled when the item is unavailable, but the chevron still shows.
    // Role.Button exposes the whole card as a single action to accessibility services.
    val cardModifier = modifier
        .defaultMinSize(minHeight = 84.dp)
        .fillMaxWidth()
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(color = MaterialTheme.colorScheme.primary),
            enabled = item.available,
            role = Role.Button,
        ) {
            onClick(item.type)
        }

    AppCard(modifier = cardModifier) {
        // Content
        Column(
            modifier = Modifier.padding(SpacingTokens.medium.resolveSpacing()),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon is optional. Without it, the text column starts at the row's start
                // edge.
                val iconRes = item.type.iconRes()
                iconRes?.let {
                    // Decorative only. The title text carries the meaning for accessibility.
                    Icon(
                        painter = painterResource(id = it),
                        contentDescription = null,
                        modifier = Modifier.size(40.dp),
                        tint = iconTint,
                    )
                }

                // weight(1f) makes the text take the remaining width, which keeps the chevron at
                // the end edge.
                Column(
                    modifier = Modifier
                        .weight(1.0f)
                        .padding(horizontal = SpacingTokens.small.resolveSpacing()),
                ) {
                    // A type with no title resource shows no title line. The same applies to the
                    // description below.
                    item.type.titleRes()?.let {
                        Text(
                            text = stringResource(id = it),
                            color = contentColor,
                            style = MaterialTheme.typography.titleMedium.copy(fontSize = 16.sp),
                        )
                    }

                    item.type.descriptionRes()?.let {
                        Text(
                            text = stringResource(id = it),
                            color = contentColor,
                            style = MaterialTheme.typography.bodySmall.copy(fontSize = 14.sp),
                        )
                    }
                }

                Icon(
                    painter = painterResource(id = IconsR.drawable.ic_chevron_right),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colorScheme.onSurface,
                )
            }
        }
    }
}

/**
 * Card informing that the category is not available, with an action button.
 *
 * @param modifier Modifier for customizing the card layout
 * @param onRetry Callback invoked when the action button is clicked
 */
@Composable
fun CategoryNotAvailable(
    modifier: Modifier = Modifier,
    onRetry: () -> Unit = {},
) {
    // Called in the composable body, so it is invoked every time this card enters composition.
    // That includes each time it scrolls back into view in the lazy list.
    ComposeTracking.trackScreen(ContactUsAltetroRefillEvent.ACHAT_TITRE_KO)

    AppCard(modifier = modifier.fillMaxWidth()) {
        // There is no start padding, so the image sits at the card's start edge.
        Row(
            modifier = Modifier.padding(
                top = SpacingTokens.small.resolveSpacing(),
                bottom = SpacingTokens.small.resolveSpacing(),
                end = SpacingTokens.medium.resolveSpacing(),
            ),
        ) {
            Image(
                painter = painterResource(id = R.drawable.img_category_not_available),
                contentDescription = null,
                modifier = Modifier.padding(top = SpacingTokens.extraSmall.resolveSpacing()),
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = SpacingTokens.small.resolveSpacing()),
            ) {
                Text(
                    text = stringResource(id = R.string.category_not_available_title),
                    style = MaterialTheme.typography.titleLarge,
                )

                Text(
                    text = stringResource(id = R.string.category_not_available_message),
                    style = MaterialTheme.typography.bodySmall,
                    modifier = Modifier.padding(top = SpacingTokens.extraSmall.resolveSpacing()),
                )

                // Zero padding aligns the button text with the start edge of the title and message
                // above.
                TextButton(
                    onClick = onRetry,
                    contentPadding = PaddingValues(0.dp),
                ) {
                    Text(text = stringResource(id = R.string.category_not_available_button))
                }
            }
        }
    }
}

/**
 * Placeholder card shown while the marketing types are loading.
 *
 * @param modifier Modifier for customizing the placeholder card layout
 */
@Composable
fun LoadCardShimmer(modifier: Modifier = Modifier) {
    // The placeholder has no content, so its size comes only from AppCard and the modifier passed
    // in.
    AppCard(
        modifier = modifier,
        content = { },
    )
}
