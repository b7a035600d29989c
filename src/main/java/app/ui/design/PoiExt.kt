/*
 * Compose helpers for a transit Place: an address label with a bold name, and a header icon.
 * headerIconRes picks a drawable from the place's type and category, and getHeaderIcon shows it as
 * a 20dp circle on the icon background colour. The user-position icon keeps its own colours, while
 * favourite icons are tinted with the palette colour.
 */
package app.ui.design

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.resources6.BikeResIds
import app.resources4.ColorIds
import app.resources4.DrawableIds
import app.design.theme.SpacingTokens
import app.design.theme.toDp
import app.graphics2.ColorPalette
import transit.schedule.Place

/**
 * A null place gives an empty string. Name "A" with address "B" gives "A, B" with "A" bold; an address
 * the name already holds (home and work favourites: the address; other favourites: "label - address") is not repeated.
 */
fun Place?.buildAddressLabel() : AnnotatedString {
    val place = this
    return buildAnnotatedString {
        if (place != null) {
            // A null name still adds an empty bold span.
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(place.name.orEmpty()) }
            // With a null name, the safe call gives null, and null != true keeps the address. The
            // comma is added only when a non-blank name comes before the address.
            place.address?.takeIf { place.name?.contains(it) != true }?.let {
                if (!place.name.isNullOrBlank()) {
                    append(", ")
                }
                append(it)
            }
        }
    }
}

@Composable
fun Place.getHeaderIcon() {
    val iconRes = headerIconRes()
    val color = if (type == Place.Type.USER_POSITION) {
        null
    } else {
        ColorFilter.tint(ColorPalette.iconTint)
    }

    // When headerIconRes returns null, nothing is composed, not even the padded Row. This happens
    // when the place is neither a user position nor in a favourite category.
    iconRes?.let { icon ->
        Row(
            modifier = Modifier.padding(end = SpacingTokens.spacingSm.toDp()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.Companion.size(20.dp)
                    .clip(CircleShape)
                    .background(colorResource(ColorIds.iconBackground)),
                colorFilter = color
            )
        }
    }
}

fun Place.headerIconRes() : Int? {
    // The type check runs before the category check, so a user position gets its icon whatever its
    // category.
    if (type == Place.Type.USER_POSITION) return BikeResIds.userPosition
    return when (category) {
        Place.Category.FAV_HOME -> DrawableIds.favoriteHome
        Place.Category.FAV_WORK -> DrawableIds.favoriteWork
        Place.Category.FAV -> DrawableIds.favorite
        else -> null
    }
}
