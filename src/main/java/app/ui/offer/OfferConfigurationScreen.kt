/*
 * Builds the Compose screen where a user configures a ticket offer from a loaded TicketOfferState.
 * OfferConfigurationScreen lays out, top to bottom, the offer header, an optional card of ticket
 * information, a configuration card and a foldable details card, inside one scroll state shared
 * with the bottom-action layout and the details card. The configuration card picks a selector by
 * the offer's subtype: a date spinner for day offers, a price spinner for Paris Visite offers, a
 * zone picker for passes and a quantity selector for unit offers. Selectors show display strings
 * built in order from the offer's own lists, and the chosen index is mapped back into the same
 * list, so the typed value reaches the caller through the screen's callbacks. The screen keeps no
 * selection state of its own: what appears selected comes only from the offer passed in.
 */
package app.ui.offer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.checkout.Offer
import app.checkout.Offer.OfferParisVisite.ParisVisiteOption
import app.checkout.mapCodeToCount
import design.compose.common.AppIconRes
import design.compose.common.AppCard as CardItem
import design.compose.common.FoldableCard as FooterCard
import design.compose.common.ScreenWithBottomAction
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.offer.TicketInformation
import app.offer.quantity.TicketOfferState
import app.offer.Zone
import app.resources3.PluralIds
import app.resources3.ResourceIds
import app.resources6.StringIds
import app.ui.button.TertiaryButton
import date.getIconResId
import coil.compose.AsyncImage
import message.compose.MessageView
import app.util.capitalizeFirst
import app.util.formatIsoOffset
import app.util.formatLongDate
import app.util.isToday
import app.util.isTodayOrTomorrow
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import spinner.Spinner
import offers.OfferQuantitiesSelector
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Date
import java.util.Locale

/**
 * Maps the offer subtype to a string resource id for the card heading. Any subtype without its own
 * branch, OfferPass included, falls to the default title.
 */
private fun Offer.configurationTitle(): Int {
    val resourceId = when (this) {
        is Offer.OfferDay -> StringIds.dayOfferTitle
        is Offer.OfferParisVisite -> ResourceIds.parisVisiteOfferTitle
        is Offer.OfferUnit -> ResourceIds.unitOfferTitle
        else -> ResourceIds.defaultOfferTitle
    }
    return resourceId
}

/** Description text shown under the configuration title for each offer type. */
private fun Offer.configurationDescription(): Int {
    val resourceId = when (this) {
        is Offer.OfferDay -> ResourceIds.dayOfferDescription
        is Offer.OfferParisVisite -> ResourceIds.parisVisiteOfferDescription
        is Offer.OfferUnit -> ResourceIds.unitOfferDescription
        else -> ResourceIds.defaultOfferDescription
    }
    return resourceId
}

/** Adds a "today" or "tomorrow" prefix to the formatted date when it applies. */
@Composable
private fun dayTitle(date: Date): String {
    // The long date with its first letter capitalised is used either on its own or inside the
    // prefixed format below.
    val dateText = date.formatLongDate().capitalizeFirst()
    val title = if (!date.isTodayOrTomorrow()) {
        dateText
    } else {
        // isTodayOrTomorrow already held here, so a date that is not today is taken as tomorrow.
        val prefix = when {
            date.isToday() -> stringResource(StringIds.today)
            else -> stringResource(StringIds.tomorrow)
        }
        stringResource(ResourceIds.dayTitleFormat, prefix, dateText)
    }
    return title
}

/** Formats the price of an option, prefixed with its number of days when known. */
@Composable
fun ParisVisiteOption.getTitle(): String {
    // The price is divided by 100 before formatting with the French currency format, so a price of
    // 1250 becomes 12.5 and is shown as a euro amount. Dividing by 100 always gives an exact
    // decimal, so divide without a rounding mode does not throw here.
    val formattedPrice = NumberFormat.getCurrencyInstance(Locale.FRANCE).format(price.divide(BigDecimal(100)))
    // A null or non-numeric durationCode gives null days, and the title then falls back to the
    // bare formatted price.
    val days = durationCode?.toIntOrNull()?.mapCodeToCount()
    // The day count is passed twice: once to choose the plural form, once as the first format
    // argument ahead of the price.
    val title = days?.let { pluralStringResource(PluralIds.priceForDays, it, it, formattedPrice) }
    return title ?: formattedPrice
}

/** Subtitle with the number of days or the validity period, when the offer has one. */
@Composable
private fun subTitle(offer: Offer): String? {
    val subTitle = when (offer) {
        is Offer.OfferDay -> {
            // duration serves both as the plural quantity and as the number inserted into the
            // text.
            pluralStringResource(PluralIds.dayCount, offer.duration, offer.duration)
        }
        is Offer.OfferPass -> {
            // Both ends of the validity period go through formatIsoOffset and are inserted into
            // the period format, whose first letter is then capitalised.
            val from = offer.startDate.formatIsoOffset()
            val to = offer.endDate.formatIsoOffset()
            stringResource(ResourceIds.validityPeriodFormat, from, to).capitalizeFirst()
        }

        else -> {
            // Other subtypes have no subtitle, and OfferInformation then shows the title alone.
            null
        }
    }
    return subTitle
}

/** Zone name followed by its price. */
@Composable
private fun zoneTitle(zone: Zone): String {
    // The zone price is divided by 100 and formatted in French currency, as in getTitle. The same
    // text is built for spinner items and for the selected zone, so a zone renders identically in
    // both places.
    val title = stringResource(
        ResourceIds.zoneTitleFormat,
        zone.name,
        NumberFormat.getCurrencyInstance(Locale.FRANCE).format(zone.price.divide(BigDecimal(100)))
    )
    return title
}

/**
 * A label above a row holding an icon and a value.
 */
@Composable
private fun ContractInfoRow(
    title: String,
    icon: String,
    subtitle: String,
    modifier: Modifier = Modifier
) {
    // mergeDescendants lets accessibility services read the label, icon and value as a single
    // node.
    Column(
        modifier = modifier
            .semantics(mergeDescendants = true) {
            },
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.extraSmall))
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.caption
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.extraSmall)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is a URL string loaded by Coil. It has no content description because the
            // two texts carry the meaning.
            AsyncImage(model = icon, contentDescription = null, modifier = Modifier.size(40.dp))
            Text(
                text = subtitle,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.caption.copy(fontWeight = FontWeight.Normal)
            )
        }
    }
}

/**
 * Card with the title, the description and the selector matching the offer type.
 */
@Composable
private fun OfferConfigurationCard(
    offer: Offer,
    onQuantityChange: (Offer.OfferUnit, Int) -> Unit,
    onDaySelected: (Offer.OfferDay, Date) -> Unit,
    onPriceSelected: (Offer.OfferParisVisite, ParisVisiteOption) -> Unit,
    onZoneSelected: (Offer.OfferPass, Zone) -> Unit = ::noOpZoneSelect,
    onConfigCtaClick: (Offer.OfferUnit) -> Unit = ::noOpItemSelect
) {
    // The title and description are shown for every subtype, while the selector below depends on
    // the subtype. A subtype without a branch gets no selector at all.
    CardItem {
        Column(
            modifier = Modifier.padding(vertical = resolveSpacing(SpacingTokens.medium))
        ) {
            Text(
                text = stringResource(offer.configurationTitle()),
                modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.medium)),
                style = MaterialTheme.typography.overline
            )
            Spacer(modifier = Modifier.height(resolveSpacing(SpacingTokens.extraSmall)))
            Text(
                text = stringResource(offer.configurationDescription()),
                modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.medium)),
                style = MaterialTheme.typography.button
            )

            when (offer) {
                is Offer.OfferDay -> {
                    // Dates are turned into display strings in the same order as
                    // offer.availableDates, so the spinner index maps straight back to the Date
                    // passed to onDaySelected. A null selectedDate leaves selected null, and the
                    // selector shows its placeholder.
                    OfferDaySelector(
                        availableDates = offer.availableDates.map { dayTitle(it) }.toImmutableList(),
                        selected = offer.selectedDate?.let { dayTitle(it) },
                        modifier = Modifier
                            .padding(
                                top = resolveSpacing(SpacingTokens.small),
                                bottom = resolveSpacing(SpacingTokens.medium)
                            )
                            .padding(horizontal = resolveSpacing(SpacingTokens.medium)),
                        onItemSelected = { index -> onDaySelected(offer, offer.availableDates[index]) }
                    )
                }

                is Offer.OfferParisVisite -> {
                    // pleinTarif is true only when productId equals 16405, which adds the notice
                    // above the spinner. Items are built from availableOffers in order, so the
                    // index picks the matching option. The string argument of the callback is
                    // ignored here.
                    OfferParisVisiteSelector(
                        pleinTarif = offer.productId == 16405,
                        items = offer.availableOffers.map { it.getTitle() }.toImmutableList(),
                        selectedItem = offer.selected?.getTitle(),
                        modifier = Modifier.padding(
                            top = resolveSpacing(SpacingTokens.small),
                            bottom = resolveSpacing(SpacingTokens.medium)
                        ),
                        onItemSelected = { _, index -> onPriceSelected(offer, offer.availableOffers[index]) }
                    )
                }

                is Offer.OfferPass -> {
                    // Zones are passed as objects rather than strings, because OfferZoneSelector
                    // reports the chosen Zone itself.
                    OfferZoneSelector(
                        availableZones = offer.availableZones,
                        selectedZone = offer.selectedZone,
                        modifier = Modifier.padding(
                            top = resolveSpacing(SpacingTokens.small),
                            bottom = resolveSpacing(SpacingTokens.medium)
                        ),
                        onSelectZone = { zone -> onZoneSelected(offer, zone) }
                    )
                }

                is Offer.OfferUnit -> {
                    // Arguments are positional. The first lambda reports a new quantity with this
                    // offer to onQuantityChange, and the second forwards a call-to-action click to
                    // onConfigCtaClick.
                    OfferQuantitiesSelector(
                        offer.unitPrice,
                        listOf(1, 4, 10),
                        offer.selectedQuantity,
                        true,
                        Modifier.padding(resolveSpacing(SpacingTokens.medium)),
                        { quantity -> onQuantityChange(offer, quantity) },
                        { onConfigCtaClick(offer) }
                    )
                }

                else -> {}
            }
        }
    }
}

/**
 * Every callback defaults to a no-op, so callers wire only the events they handle. Callbacks
 * receive the offer together with the chosen value. Because the displayed selection is read from
 * dataState, a choice shows on screen only once the caller supplies a state whose offer holds it.
 */
@Composable
fun OfferConfigurationScreen(
    dataState: TicketOfferState.LoadedState,
    onQuantityChange: (Offer.OfferUnit, Int) -> Unit = ::noOpCounter,
    onDaySelected: (Offer.OfferDay, Date) -> Unit = ::noOpDate,
    onPriceSelected: (Offer.OfferParisVisite, ParisVisiteOption) -> Unit = ::noOpPriceItem,
    onZoneSelected: (Offer.OfferPass, Zone) -> Unit = ::noOpZone,
    onBackClick: () -> Unit = ::noOp,
    onItemClick: (Offer.OfferUnit) -> Unit = ::noOpItemClick,
    onPurchaseClick: (String) -> Unit = ::noOpString
) {
    val scrollState = rememberScrollState()
    // Keyed on the offer, so the blank check reruns only when a different offer arrives. A blank
    // title gives null, and the generic screen title is used instead of the formatted one.
    val offerType = remember(dataState.offer) { dataState.offer.title.takeIf { it.isNotBlank() } }
    val preTitle = offerType?.let { stringResource(ResourceIds.screenTitleFormat, it) }
        ?: stringResource(ResourceIds.screenTitle)

    // The computed title is passed as primaryAction with onBackClick as its click handler. The
    // scroll state created above drives this layout's scrolling.
    ScreenWithBottomAction(
        primaryAction = preTitle,
        primaryActionClick = onBackClick,
        scrollState = scrollState
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(resolveSpacing(SpacingTokens.large)),
            verticalArrangement = Arrangement.Absolute.spacedBy(resolveSpacing(SpacingTokens.medium))
        ) {
            OfferInformation(dataState.offer)

            val goodToKnow = dataState.ticketInformation
            // The information card is left out entirely when the list is empty.
            if (goodToKnow.isNotEmpty()) {
                OfferGoodToKnowCard(goodToKnow)
            }

            // Arguments are positional, and onItemClick becomes the card's onConfigCtaClick.
            OfferConfigurationCard(
                dataState.offer,
                onQuantityChange,
                onDaySelected,
                onPriceSelected,
                onZoneSelected,
                onItemClick
            )

            // The details card receives the same scrollState as the enclosing layout.
            FooterCard(
                title = stringResource(ResourceIds.offerDetailsTitle),
                scrollState = scrollState
            ) {
                Column(
                    modifier = Modifier
                        .padding(bottom = resolveSpacing(SpacingTokens.medium))
                        .padding(horizontal = resolveSpacing(SpacingTokens.medium))
                ) {
                    Text(
                        text = dataState.offer.description,
                        style = MaterialTheme.typography.button
                    )
                    val link = dataState.offer.infoUrl
                    // The more-information button appears only when infoUrl is non-null, and a
                    // click passes that URL to onPurchaseClick.
                    link?.let {
                        TertiaryButton(
                            text = stringResource(ResourceIds.moreInformation),
                            isExternalLink = true,
                            textStyle = MaterialTheme.typography.subtitle1.copy(fontSize = 14.sp),
                            onClick = { onPurchaseClick(link) }
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun OfferDaySelector(
    availableDates: ImmutableList<String>,
    selected: String?,
    modifier: Modifier = Modifier,
    onItemSelected: (Int) -> Unit
) {
    Column(modifier = modifier) {
        // Only the index is forwarded, and the string the Spinner reports is dropped. selectedView
        // replaces the spinner's default closed appearance with the row below.
        Spinner(
            items = availableDates,
            selected = selected,
            onItemSelected = { _, index -> onItemSelected(index) },
            modifier = Modifier,
            menuModifier = Modifier.fillMaxWidth(0.9f),
            selectedView = { contentModifier, _, _ ->
                Row(
                    modifier = contentModifier
                        .semantics(mergeDescendants = true) {
                        }
                        .padding(vertical = resolveSpacing(SpacingTokens.small)),
                    horizontalArrangement = Arrangement.Absolute.spacedBy(resolveSpacing(SpacingTokens.small)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With no selection, the placeholder text is shown in place of a date.
                    Text(
                        text = selected ?: stringResource(ResourceIds.daySelectorPlaceholder),
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colors.secondary,
                        style = MaterialTheme.typography.subtitle1
                    )
                    // Color.Unspecified keeps the drawable's own colours instead of tinting it.
                    Icon(
                        painter = painterResource(AppIconRes.dropdownArrow),
                        contentDescription = null,
                        tint = Color.Unspecified
                    )
                }
            }
        )
        Divider()
    }
}

/**
 * Card listing the ticket information rows under a heading.
 */
@Composable
private fun OfferGoodToKnowCard(
    goodToKnow: List<TicketInformation>
) {
    CardItem {
        Column(
            modifier = Modifier.padding(resolveSpacing(SpacingTokens.medium)),
            verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.small))
        ) {
            // The heading semantics let screen-reader users jump straight to this card.
            Text(
                text = stringResource(ResourceIds.goodToKnowTitle),
                modifier = Modifier
                    .semantics { heading() }
                    .padding(bottom = resolveSpacing(SpacingTokens.small)),
                style = MaterialTheme.typography.overline
            )
            // Each TicketInformation entry becomes one ContractInfoRow, in list order.
            goodToKnow.forEach { constraint ->
                ContractInfoRow(
                    title = constraint.title,
                    icon = constraint.iconUrl,
                    subtitle = constraint.value
                )
            }
        }
    }
}

/**
 * Row with the product icon, the offer title and its optional subtitle.
 */
@Composable
private fun OfferInformation(
    offer: Offer
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) {
            },
        horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.small)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon resource is derived from productId through getIconResId and tinted with
        // primaryVariant.
        Icon(
            painter = painterResource(offer.productId.getIconResId()),
            contentDescription = null,
            modifier = Modifier.size(40.dp),
            tint = MaterialTheme.colors.primaryVariant
        )
        Column(modifier = Modifier.weight(1f)) {
            // Some product codes use a dedicated title instead of the offer's own one
            val title = when (offer.productId) {
                21 -> stringResource(ResourceIds.productCode21Title)
                16405 -> stringResource(ResourceIds.productCode16405Title)
                else -> offer.title
            }
            Text(
                text = title,
                modifier = Modifier.semantics { heading() },
                style = MaterialTheme.typography.h6.copy(fontSize = 18.sp)
            )
            // The subtitle line is composed only when subTitle returns a non-null text.
            subTitle(offer)?.let {
                Text(
                    text = it,
                    style = MaterialTheme.typography.subtitle1.copy(fontSize = 14.sp)
                )
            }
        }
    }
}

/** Price selector, preceded by an info message for the full fare product. */
@Composable
fun OfferParisVisiteSelector(
    pleinTarif: Boolean,
    items: ImmutableList<String>,
    selectedItem: String?,
    modifier: Modifier = Modifier,
    onItemSelected: (String, Int) -> Unit
) {
    Column(
        modifier = modifier
    ) {
        // The notice comes first in the column, so it sits above the spinner.
        if (pleinTarif) {
            MessageView(body = stringResource(ResourceIds.fullFareNotice))
        }
        val selectionDrivenText = stringResource(ResourceIds.selectorLabel)
        // The callback gets both the item text from items at the chosen index and the index
        // itself.
        Spinner(
            items = items,
            selected = selectedItem,
            onItemSelected = { _, index -> onItemSelected(items[index], index) },
            modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.medium)),
            menuModifier = Modifier.fillMaxWidth(0.9f),
            label = selectionDrivenText,
            labelStyle = MaterialTheme.typography.subtitle1,
            horizontalPadding = 0.dp,
            verticalPadding = resolveSpacing(SpacingTokens.small)
        )
        Divider(Modifier.padding(horizontal = resolveSpacing(SpacingTokens.medium)))
    }
}

@Composable
fun OfferZoneSelector(
    availableZones: List<Zone>,
    selectedZone: Zone?,
    modifier: Modifier = Modifier,
    onSelectZone: (Zone) -> Unit
) {
    Column(
        modifier = modifier
    ) {
        // Exactly one zone is shown as plain text with no spinner. Zero zones or several go to the
        // spinner branch, which with zero zones receives an empty list.
        if (availableZones.size == 1) {
            Text(
                text = zoneTitle(availableZones.first()),
                modifier = Modifier.padding(
                    horizontal = resolveSpacing(SpacingTokens.medium),
                    vertical = resolveSpacing(SpacingTokens.small)
                ),
                style = MaterialTheme.typography.subtitle2
            )
            // A single zone is selected automatically
            if (selectedZone == null) {
                // A constant key means the effect runs once while this branch stays in
                // composition, not again on every recomposition. Once the caller supplies a
                // selected zone, the condition fails and the effect leaves composition.
                LaunchedEffect(true) {
                    onSelectZone(availableZones.first())
                }
            }
        } else {
            val selectionDrivenText = stringResource(ResourceIds.selectorLabel)

            // Item texts are built from availableZones in order, so the chosen index maps back to
            // the same Zone passed to onSelectZone.
            Spinner(
                items = availableZones.map { zoneTitle(it) }.toImmutableList(),
                selected = selectedZone?.let { zoneTitle(it) },
                onItemSelected = { _, index -> onSelectZone(availableZones[index]) },
                modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.medium)),
                menuModifier = Modifier.fillMaxWidth(0.9f),
                label = selectionDrivenText,
                labelStyle = MaterialTheme.typography.subtitle1,
                horizontalPadding = 0.dp,
                verticalPadding = resolveSpacing(SpacingTokens.small)
            )
        }
        // The divider is drawn under both the single-zone text and the spinner.
        Divider(Modifier.padding(horizontal = resolveSpacing(SpacingTokens.medium)))
    }
}

/**
 * These two functions are the default values of OfferConfigurationCard's last two parameters and
 * do nothing.
 */
private fun noOpZoneSelect(offer: Offer.OfferPass, zone: Zone) {}

private fun noOpItemSelect(offer: Offer.OfferUnit) {}

/**
 * These functions are the defaults for OfferConfigurationScreen's callbacks. Each ignores its
 * arguments and returns without effect.
 */
private fun noOpCounter(offer: Offer.OfferUnit, quantity: Int) {}

private fun noOpDate(offer: Offer.OfferDay, date: Date) {}

private fun noOpPriceItem(offer: Offer.OfferParisVisite, option: ParisVisiteOption) {}

private fun noOpZone(offer: Offer.OfferPass, zone: Zone) {}

private fun noOp() {}

private fun noOpItemClick(offer: Offer.OfferUnit) {}

private fun noOpString(s: String) {}
