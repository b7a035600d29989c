/*
 * Renders one offer as a full-width clickable card: a product icon, a title with an optional price
 * chip below it, and a trailing arrow, all laid out in a single row. The offer is passed in once
 * and feeds every part. Its productId picks the icon and may replace the title, its formatted
 * price fills the chip, and the same instance is handed back through onClick when the card is
 * tapped.
 */
package offer.list.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import design.compose.common.AppCard
import offericons.offerIconRes
import resources.R
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.checkout.Offer
import app.checkout.formatedPrice
import icons.R as IconsR
import androidx.compose.ui.semantics.heading

@Composable
fun OfferCardV2(
    offer: Offer,
    modifier: Modifier = Modifier,
    onClick: (Offer) -> Unit = {},
) {
    // The click handler wraps the whole card and passes back the same offer the card was built
    // with, so a list can share one handler; with the default empty lambda a tap does nothing.
    AppCard(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = { onClick.invoke(offer) }),
    ) {
        Column {
            Row(
                modifier = Modifier
                    .padding(resolveSpacing(SpacingTokens.spacingContent))
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon is chosen from productId alone and marked decorative with a null
                // description, so screen readers rely on the title text instead.
                Icon(
                    painter = painterResource(offerIconRes(offer.productId)),
                    contentDescription = null,
                    modifier = Modifier.size(40.dp),
                    tint = MaterialTheme.colorScheme.onSurface,
                )
                // weight(1f) gives this column all the width left over by the two fixed-size
                // icons, which keeps the arrow pinned to the end even when the title is long.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = resolveSpacing(SpacingTokens.contentSpacing)),
                ) {
                    // A few products show a localized title instead of the offer's own one
                    val title = when (offer.productId) {
                        21 -> stringResource(R.string.offer_card_title_21)
                        16405 -> stringResource(R.string.offer_card_title_16405)
                        else -> offer.title
                    }
                    // Marking the title as a heading lets accessibility services jump from card to
                    // card by title.
                    Text(
                        text = title,
                        style = MaterialTheme.typography.titleLarge,
                        modifier = Modifier.semantics { heading() },
                    )
                    // The price is formatted once and recomputed only when a different offer value
                    // arrives; a null result means no price chip is shown.
                    val price = remember(offer) { offer.formatedPrice() }
                    Spacer(modifier = Modifier.height(resolveSpacing(SpacingTokens.contentSpacing)))
                    // When price is null only the chip is skipped, and the spacer above is still
                    // emitted, so the gap under the title stays the same.
                    price?.let {
                        // Label and amount share one Text so the rounded chip background wraps
                        // both: the label in bodyLarge, a single space, then the amount in the
                        // larger headlineSmall style.
                        Text(
                            text = buildAnnotatedString {
                                withStyle(MaterialTheme.typography.bodyLarge.toSpanStyle()) {
                                    append(stringResource(R.string.offer_card_price_label))
                                }
                                append(" ")
                                withStyle(MaterialTheme.typography.headlineSmall.toSpanStyle()) {
                                    append(it)
                                }
                            },
                            color = colorResource(R.color.offer_card_chip_text),
                            modifier = Modifier
                                .background(colorResource(R.color.offer_card_chip_background), RoundedCornerShape(8.dp))
                                .padding(horizontal = 8.dp, vertical = 4.dp),
                        )
                    }
                }
                // The arrow is decorative like the leading icon, and the click is handled by the
                // whole card rather than by the arrow.
                Icon(
                    painter = painterResource(IconsR.drawable.ic_arrow_forward),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colorScheme.primary,
                )
            }
        }
    }
}
