/*
 * Shows a full-width row of two equal-width tappable cards, one for mobile and one for card, each
 * passing taps to its own caller-supplied callback. Each card shows a fixed image, a title string
 * and a small tinted corner icon. The icon is an exit icon when isExternal is true and a right
 * arrow otherwise. The callbacks default to no-ops, so the previews render without handlers.
 */
package com.app.idfm.myspace.elements.mynavigo

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import design.compose.common.AppCard
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.`is`.android.billetique.nfc.R
import com.`is`.android.sharedextensions.getCompatDrawable

/**
 * Only the mobile card gets isExternal false; the card entry is marked external and so shows the
 * exit icon.
 */
@Composable
fun MyAltetroScreen(
    modifier: Modifier = Modifier,
    onClickMobile: () -> Unit = {},
    onClickCard: () -> Unit = {},
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        MyAltetroCard(
            title = R.string.my_altetro_titles_mobile,
            image = R.drawable.stif_sav_ic_phone,
            isExternal = false,
            onClick = onClickMobile
        )
        MyAltetroCard(
            title = R.string.my_altetro_titles_card,
            image = R.drawable.stif_ticketing_ic_card_supported_1,
            isExternal = true,
            onClick = onClickCard
        )
    }
}

/**
 * Title and image are resource ids resolved inside, so callers pass R values and not loaded
 * strings or painters.
 */
@Composable
private fun RowScope.MyAltetroCard(
    title: Int,
    image: Int,
    isExternal: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Each card takes weight 1f, so two cards split the row width evenly; padding comes before
    // clickable in the chain, so the horizontal gaps between cards are outside the tapped area.
    AppCard(
        modifier = modifier
            .weight(1f)
            .height(96.dp)
            .padding(horizontal = MaterialTheme.spacings.small)
            .clickable { onClick() }
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                modifier = Modifier
                    .padding(MaterialTheme.spacings.small)
                    .size(42.dp),
                painter = painterResource(image),
                contentDescription = null
            )
            // Weight 1f gives the title all width left after the 42dp image and the 12dp icon,
            // which pushes the icon to the far end.
            Text(
                text = stringResource(title),
                modifier = Modifier.weight(1f),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.body1
            )

            // The exit and arrow drawables come from different resource packages, so they are
            // loaded as Drawables through the context and wrapped in a painter instead of going
            // through painterResource.
            val icon = rememberDrawablePainter(
                drawable = if (isExternal) {
                    LocalContext.current.getCompatDrawable(com.app.idfm.R.drawable.ic_exit_app_without_padding)
                } else {
                    LocalContext.current.getCompatDrawable(com.calberio.design.R.drawable.ic_keyboard_arrow_right_black_24dp)
                }
            )
            // Top alignment overrides the row's vertical centring for this icon only, pinning it
            // to the card's top-end corner, tinted with the theme primary colour.
            Image(
                modifier = Modifier
                    .align(Alignment.Top)
                    .padding(
                        top = MaterialTheme.spacings.small,
                        end = MaterialTheme.spacings.small,
                    )
                    .size(12.dp),
                painter = icon,
                contentDescription = null,
                colorFilter = ColorFilter.tint(MaterialTheme.colors.primary)
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun MyAltetroScreenPreview() {
    PreviewInstantTheme {
        MyAltetroScreen()
    }
}

@Preview(showBackground = true)
@Composable
fun MyAltetroCardPreview() {
    PreviewInstantTheme {
        // MyAltetroCard extends RowScope to use weight, so it can only be called inside a Row.
        Row {
            // Only the non-external variant is previewed here, so the arrow icon is shown.
            MyAltetroCard(
                title = R.string.my_altetro_titles_mobile,
                image = R.drawable.stif_sav_ic_phone,
                isExternal = false
            )
        }
    }
}
