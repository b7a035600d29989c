/*
 * Draws one full-width, clickable menu row: an optional leading icon, a label that fills the free
 * width, an optional count badge and a trailing glyph. The leading icon comes from
 * `iconOverrideUrl` when one is given, loaded through Coil and cropped to a circle. Otherwise it
 * comes from the `icon` drawable resource, and if both are null no icon is drawn at all. The two
 * previews render the row alone with a resource icon, and inside an elevated `Card` with no icon.
 */
package com.app.idfm.feature.myspace.menu.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.app.idfm.feature.myspace.R
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.`is`.android.sharedextensions.getCompatDrawable
import com.calberio.core.R as CoreR
import com.calberio.design.idfm.compose.R as DesignR

@Composable
fun IdfmMenuCard(
    text: String,
    notificationCount: Int,
    @DrawableRes icon: Int?,
    isExternalNavigation: Boolean,
    modifier: Modifier = Modifier,
    fontWeight: FontWeight = FontWeight.Normal,
    iconOverrideUrl: String? = null,
    onClick: () -> Unit = {},
) {
    // The interaction source is remembered so the same instance lives across recompositions, and
    // it is passed to `clickable` so the ripple follows this row's presses.
    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(color = MaterialTheme.colors.onSurface),
                onClick = onClick
            )
            .semantics(
                mergeDescendants = false
            ) {
                // With `mergeDescendants` false the texts keep their own semantics nodes, while
                // this role makes accessibility services announce the row as a button.
                role = Role.Button
            }
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .align(Alignment.Center)
                .fillMaxSize()
        ) {
            // A remote painter is built only when a URL is given, so no Coil request is made for
            // plain resource icons.
            val urlImage: AsyncImagePainter? = when {
                iconOverrideUrl != null -> {
                    rememberAsyncImagePainter(
                        ImageRequest.Builder(LocalContext.current)
                            .data(iconOverrideUrl)
                            .transformations(CircleCropTransformation())
                            .build()
                    )
                }

                else -> null
            }

            // The URL painter wins over the resource. For example, `iconOverrideUrl` = null and
            // `icon` = a drawable id gives `painterResource(icon)`, while both null gives null and
            // skips the image.
            val image: Painter? = urlImage ?: when {
                icon != null -> painterResource(icon)
                else -> null
            }

            image?.let {
                Image(
                    painter = it,
                    contentDescription = null,
                    modifier = Modifier
                        .requiredSize(24.dp)
                        .align(Alignment.CenterVertically),
                    colorFilter = if (iconOverrideUrl == null) {
                        // Only resource icons are tinted with the secondary colour, since a tint
                        // would flatten a remote image's own colours into one.
                        ColorFilter.tint(MaterialTheme.colors.secondary)
                    } else {
                        null
                    },
                    contentScale = ContentScale.Fit
                )
            }

            // `weight(1f)` makes the label take all width left after the fixed-size icon, badge
            // and glyph, which pushes those to the row's end. Its horizontal padding drops to 0dp
            // when there is no icon, so the text starts at the row's 16dp inset.
            Text(
                text = text,
                style = MaterialTheme.typography.body1.copy(
                    fontWeight = fontWeight
                ),
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = if (image == null) 0.dp else 12.dp)
                    .align(Alignment.CenterVertically)
            )

            // Any non-zero count shows a badge, negative values included. The modifier order
            // matters here: the background is drawn before the inner 4dp padding, so the padding
            // sits inside the circle shape. A count of 5 gives a 17dp circle, while 123 is wider
            // than the 17dp minimum and stretches the shape into a pill.
            if (notificationCount != 0) {
                Text(
                    text = notificationCount.toString(),
                    style = MaterialTheme.typography.body2.copy(
                        color = Color.White,
                        textAlign = TextAlign.Center
                    ),
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .height(17.dp)
                        .defaultMinSize(minWidth = 17.dp)
                        .background(
                            shape = CircleShape,
                            color = MaterialTheme.colors.primary,
                        )
                        .padding(horizontal = 4.dp)
                        .align(Alignment.CenterVertically)
                )
            }

            // The trailing glyph is the exit icon when `isExternalNavigation` is true and the
            // arrow otherwise. Either one is tinted with the primary colour and drawn 12dp high.
            Image(
                rememberDrawablePainter(
                    when {
                        isExternalNavigation -> LocalContext.current.getCompatDrawable(
                            R.drawable.ic_exit_app_without_padding
                        )
                        else -> LocalContext.current.getCompatDrawable(
                            DesignR.drawable.ic_arrow_idfm
                        )
                    },
                ),
                contentDescription = null,
                colorFilter = ColorFilter.tint(MaterialTheme.colors.primary),
                modifier = Modifier
                    .height(12.dp)
                    .align(Alignment.CenterVertically)
            )
        }
    }
}

/**
 * Shows the row with a resource icon, no badge and the arrow glyph. `requiredHeight(56.dp)` gives
 * the row's `fillMaxSize` a fixed height to fill.
 */
@Preview(showBackground = true)
@Composable
fun MenuCardPreview() {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier.background(Color.White)
    ) {
        IdfmMenuCard(
            text = "Bottom Corners",
            notificationCount = 0,
            icon = CoreR.drawable.ic_add_black_24dp,
            isExternalNavigation = false,
            modifier = Modifier.requiredHeight(56.dp)
        )
    }
}

@Preview
@Composable
fun MenuCardInCardPreview() {
    Card(elevation = 2.dp) {
        // Uses positional arguments in the order text, count, icon, external flag. A null icon
        // means no image and 0dp padding on the label, and `true` selects the exit glyph.
        IdfmMenuCard("Text", 0, null, true)
    }
}
