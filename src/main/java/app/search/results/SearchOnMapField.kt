/*
 * Draws a clickable outlined field that shows the chosen place's name and address beside a
 * map-search icon, and passes clicks to onClick. The border colour comes from resources, and the
 * content colour comes from the theme's onBackground. The text is built from the place and cached
 * until the place changes. The modifier chain sets the background first, so it also fills the
 * padding added later. animateContentSize animates any size change, such as the text growing from
 * one line to two.
 */
package app.search.results

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.toDp
import places.Place
import app.resources4.ColorIds
import app.resources4.DrawableIds
import app.ui.modifiers.fieldStyle

@Composable
fun SearchOnMapField(
    place: Place?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // This is a one-dp outline in the search field border colour; it is rebuilt on each
    // recomposition.
    val border = BorderStroke(1.dp, colorResource(ColorIds.searchFieldBorder))
    val colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colors.onBackground)
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .background(MaterialTheme.colors.background)
            .animateContentSize()
            .padding(
                horizontal = SpacingTokens.medium.toDp(),
                vertical = SpacingTokens.small.toDp()
            )
            .fieldStyle(),
        border = border,
        colors = colors
    ) {
        // The icon is decorative, with a null description, so the text beside it carries the
        // field's meaning.
        Icon(
            painter = painterResource(DrawableIds.searchOnMap),
            contentDescription = null
        )
        // joinToString uses ", " by default. For example, name "Gare" and address (the city found
        // there) "Nice" give "Gare, Nice". A null place gives an empty string, so only the icon shows.
        val joined = remember(place) {
            listOfNotNull(
                place?.name,
                place?.address
            ).joinToString()
        }
        // weight(1f) gives the text the row width the icon leaves free. Text longer than two lines
        // is cut off.
        Text(
            text = joined,
            modifier = Modifier.weight(1f).padding(SpacingTokens.small.toDp()),
            fontWeight = FontWeight.Normal,
            maxLines = 2
        )
    }
}
