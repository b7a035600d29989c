/*
 * Chooses the image for a search result row from its icon kind. The three favourite kinds draw a
 * white-tinted drawable on a coloured background. POINTOFINTEREST maps poiType to a park type
 * through DomainApp.fromValue and filterParkType, then asks PoiTypeIcons for both the drawable and
 * its background colour. Those lookups are remembered, keyed on poiType and on the resolved type,
 * so they rerun only when those values change. Any other kind gets the default or generic place
 * drawable.
 */
package app.search.results

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.marker.PoiTypeIcons
import app.place.SearchItem
import app.poi.DomainApp
import app.resources4.ColorIds
import app.resources6.StringIds2
import app.search.icons.ResourceIcons

@Composable
internal fun SearchItemIcon(
    icon: SearchItem.Result.Icon,
    poiType: String?,
    modifier: Modifier = Modifier
) {
    when (icon) {
        // The description is the favourite string followed directly by the home string, with
        // nothing placed between them.
        SearchItem.Result.Icon.FAVORITE_HOME -> Image(
            painter = painterResource(ResourceIcons.FavoriteHome),
            contentDescription = "${stringResource(StringIds2.favorite)}${stringResource(StringIds2.home)}",
            modifier = modifier.background(colorResource(ColorIds.favoriteBackground)),
            colorFilter = ColorFilter.tint(Color.White)
        )

        SearchItem.Result.Icon.FAVORITE_WORK -> Image(
            painter = painterResource(ResourceIcons.FavoriteWork),
            contentDescription = "${stringResource(StringIds2.favorite)}${stringResource(StringIds2.work)}",
            modifier = modifier.background(colorResource(ColorIds.favoriteBackground)),
            colorFilter = ColorFilter.tint(Color.White)
        )

        // Unlike home and work, this kind uses its own background colour, and its description is
        // only the favourite string.
        SearchItem.Result.Icon.FAVORITE_OTHER -> Image(
            painter = painterResource(ResourceIcons.FavoriteOther),
            contentDescription = stringResource(StringIds2.favorite),
            modifier = modifier.background(colorResource(ColorIds.favoriteOtherBackground)),
            colorFilter = ColorFilter.tint(Color.White)
        )

        // This branch and both fallbacks below ignore the caller's modifier, so any size or shape
        // passed in is not applied to them.
        SearchItem.Result.Icon.POI -> Image(
            painter = painterResource(ResourceIcons.Poi),
            contentDescription = stringResource(StringIds2.placeIcon)
        )

        SearchItem.Result.Icon.POINTOFINTEREST -> {
            // Any type other than the three park kinds becomes null here and leads to the default
            // image in the else branch.
            val type = remember(poiType) { DomainApp.fromValue(poiType).filterParkType() }
            if(type!=null) {
                // Both lookups depend only on the type, so they are cached against it and skipped
                // on recomposition while it stays the same.
                val iconId = remember(type) { PoiTypeIcons.createPoiIcon(type) }
                val colorId = remember(type) { PoiTypeIcons.getPoiTypeColorResId(type) }
                Image(
                    painter = painterResource(iconId),
                    contentDescription = stringResource(StringIds2.placeIcon),
                    modifier = modifier.background(colorResource(colorId))
                )
            }else {
                Image(
                    painter = painterResource(ResourceIcons.Default),
                    contentDescription = stringResource(StringIds2.placeIcon)
                )
            }
        }

        else -> Image(painter = painterResource(ResourceIcons.Default), contentDescription = stringResource(StringIds2.placeIcon))
    }
}

// Only park types get their own icon; every other type falls back to the default one.
internal fun DomainApp.filterParkType(): DomainApp? =
        when (this) {
            // Each park kind maps to itself, so the result is either the receiver or null.
            DomainApp.SECURE_BIKE_PARK -> {
                DomainApp.SECURE_BIKE_PARK
            }
            DomainApp.BIKE_PARK -> {
                DomainApp.BIKE_PARK
            }
            DomainApp.PARK_AND_RIDE ->{
                DomainApp.PARK_AND_RIDE
            }
            else -> null

        }
