/*
 * Renders a collapsible car price card for a CarPriceItem. The public entry wraps the content in a
 * padded AppCard. The content shows a heading, a divider and a clickable header row with the
 * formatted price. A saved boolean decides whether the details block appears below that row. The
 * price string is formatted once per carPriceInformation value and handed down to priceRow, which
 * reuses it for both the price line and the distance line. The chevron's rotation is driven by the
 * same flag, so the icon and the details block always switch together.
 */
package roadmap.footers

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.calberio.core.util.DistanceFormatter
import app.design.theme.SpacingTokens.spacingMd
import app.design.theme.resolveSpacing
import app.util.ui.PriceFormatter
import app.config3.ColorIds
import app.config3.DrawableIds
import app.resources6.StringIds2
import taldenix.CarPriceItem
import design.compose.common.AppCard
import androidx.compose.material.ButtonDefaults
import androidx.compose.ui.semantics.heading
import androidx.compose.animation.core.LinearEasing
import androidx.compose.material.icons.filled.KeyboardArrowDown

/**
 * Card showing the estimated car price of a roadmap step.
 *
 * The header row toggles a bordered block with the price details and the distance.
 */
@Composable
fun RoadMapCarPriceCard(
    step: CarPriceItem,
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(spacingMd.resolveSpacing()),
    ) {
        // The caller's modifier comes first, so anything it sets sits outside the horizontal and
        // bottom padding added after it.
        AppCard(
            modifier
                .padding(horizontal = spacingMd.resolveSpacing())
                .padding(bottom = spacingMd.resolveSpacing())
        ) {
            RoadMapCarPriceCardContent(step)
        }
    }
}

@Composable
private fun RoadMapCarPriceCardContent(step: CarPriceItem) {
    Column(
        modifier = Modifier
            .padding(spacingMd.resolveSpacing()),
        verticalArrangement = Arrangement.spacedBy(spacingMd.resolveSpacing()),
        horizontalAlignment = Alignment.Start,
    ) {
        // This one color is shared by the icon tint, the price, the subtitle and the details
        // border, so changing it restyles all four.
        val iconColor = colorResource(ColorIds.text_primary)
        val title = stringResource(StringIds2.car_price_title)

        // ── Title ─────────────────────────────────────────────────────────────
        Text(
            text = title,
            modifier = Modifier
                .padding(vertical = spacingMd.resolveSpacing())
                .semantics { heading() },
            color = colorResource(ColorIds.text_title),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.body1,
        )

        // ── Divider ───────────────────────────────────────────────────────────
        Divider()

        // Keyed on the value carPriceInformation() returns, so the formatter reruns only when that
        // value stops being equal to the previous one, not on every toggle of expanded.
        val price = remember(step.carPriceInformation()) {
            PriceFormatter.format(
                step.carPriceInformation().price,
                step.carPriceInformation().currency,
            )
        }

        // ── Header row — price, subtitle and expand chevron ──────────────────
        var expanded by rememberSaveable { mutableStateOf(false) }
        // The angle goes to 180 when expanded and back to 0 when collapsed over 300 ms at a
        // constant rate. A tap during the animation heads for the new target from the current
        // angle rather than jumping.
        val rotation by animateFloatAsState(
            targetValue = if (expanded) 180f else 0f,
            animationSpec = tween(durationMillis = 300, easing = LinearEasing),
            label = AnimLabelCarPrice,
        )

        // The whole row is the tap target, at least the standard button height tall.
        // mergeDescendants turns it into one accessibility node, so the texts and the icon's
        // description are read together as one button.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = ButtonDefaults.MinHeight)
                .clickable(role = Role.Button) { expanded = !expanded }
                .semantics(mergeDescendants = true) { },
            horizontalArrangement = Arrangement.spacedBy(spacingMd.resolveSpacing()),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Decorative, so no description; the price text next to it carries the meaning.
            Image(
                painter = painterResource(DrawableIds.ic_car_price),
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                colorFilter = ColorFilter.tint(iconColor),
            )
            Text(
                text = price,
                color = iconColor,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.body1,
            )
            Text(
                text = stringResource(StringIds2.car_price_subtitle),
                color = iconColor,
                style = MaterialTheme.typography.body1,
            )

            // Recomputed on each recomposition from the current flag, with the title inserted as a
            // format argument, so screen readers hear the state that applies after the last tap.
            val toggleA11y = if (expanded) {
                stringResource(StringIds2.car_price_expanded_description, title)
            } else {
                stringResource(StringIds2.car_price_collapsed_description, title)
            }
            Icon(
                imageVector = Icons.Default.KeyboardArrowDown,
                contentDescription = toggleA11y,
                modifier = Modifier.rotate(rotation),
                tint = MaterialTheme.colors.primary,
            )
        }

        // ── Details — visible only when expanded ──────────────────────────────
        if (expanded) {
            // Inside a plain if, the details enter and leave composition at once, with no
            // transition, while the chevron animates.
            Text(
                text = stringResource(StringIds2.car_price_details),
                style = MaterialTheme.typography.body2,
            )
            // Zero elevation leaves the one-dp border in the primary text color as the only frame
            // around the details.
            Card(
                border = BorderStroke(1.dp, iconColor),
                elevation = 0.dp,
            ) {
                priceRow(step, price)
            }
        }

    }
}

/**
 * Lays out up to three lines: the label with the price pushed to the right, the route when both
 * names are present, and the distance followed by the price.
 */
@Composable
private fun priceRow(step: CarPriceItem, price: String) {
    Column(
        modifier = Modifier
            .padding(spacingMd.resolveSpacing()),
        verticalArrangement = Arrangement.spacedBy(spacingMd.resolveSpacing()),
    ) {
        Row {
            Text(
                text = stringResource(StringIds2.car_price_label),
                color = colorResource(ColorIds.text_primary),
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.body2,
            )
            // A weighted spacer takes all the leftover width, so the price text sits flush with
            // the row's end.
            Spacer(Modifier.weight(1f))
            Text(
                text = price,
                color = colorResource(ColorIds.text_primary),
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.body2,
            )
        }

        // Both place names are needed to show them.
        if (!step.carPriceInformation().departure.name.isNullOrEmpty() &&
            !step.carPriceInformation().arrival.name.isNullOrEmpty()
        ) {
            // The departure name fills the first format argument and the arrival name the second.
            Text(
                text = stringResource(
                    StringIds2.car_price_route,
                    step.carPriceInformation().departure.name,
                    step.carPriceInformation().arrival.name,
                ),
                style = MaterialTheme.typography.body2,
            )
        }

        // Read here because the remember calculation below cannot read composition locals.
        val ctx = LocalContext.current
        // Keyed only on the distance, so the formatted text stays cached until the distance value
        // changes.
        val distance = remember(
            step.carPriceInformation().distance
        )
        {
            DistanceFormatter.format(
                ctx,
                step.carPriceInformation().distance,
                false
            )
        }
        // If the distance formats to "12 km" and the price is "15 €", the line reads "12 km ≈ 15 €
        // ". Only the part from the space before ≈ through the trailing space is bold.
        Text(
            text = buildAnnotatedString {
                append(distance)
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(" ≈ $price ")
                }
            },
            style = MaterialTheme.typography.body2,
        )
    }
}


/**
 * Names the chevron rotation so Compose animation tooling can label it.
 */
private const val AnimLabelCarPrice = "carPriceRotate"
