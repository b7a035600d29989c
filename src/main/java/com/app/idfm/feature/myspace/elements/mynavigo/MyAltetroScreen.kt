/*
 * Renders a full-width row of two equally wide tappable cards, each showing a large icon, a title
 * and a small trailing indicator. The screen function fixes each card's text, image and indicator
 * kind and hands each one its own click callback, while the private card function does the layout.
 * The isExternal flag only decides which indicator drawable is shown. Two previews render the
 * screen and a single card inside the preview theme.
 */
package com.app.idfm.feature.myspace.elements.mynavigo

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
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
import com.app.idfm.feature.myspace.R
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import design.compose.common.AppCard
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.`is`.android.sharedextensions.getCompatDrawable
import com.calberio.design.R as DesignR
import com.calberio.design.idfm.compose.R as DallaNorR

/**
 * Both callbacks default to no-ops, so the screen can be shown without wiring any actions, as the
 * preview does.
 */
@Composable
fun MyAltetroScreen(
    modifier: Modifier = Modifier,
    onClickMobile: () -> Unit = {},
    onClickCard: () -> Unit = {}
) {
    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // This card passes isExternal = false, so it gets the right-arrow indicator, and its taps
        // go to onClickMobile.
        MyAltetroCard(
            title = R.string.my_altetro_titles_mobile,
            image = DallaNorR.drawable.stif_sav_ic_phone,
            isExternal = false,
            onClick = onClickMobile
        )

        // This card passes isExternal = true, so it gets the exit-app indicator, and its taps go
        // to onClickCard.
        MyAltetroCard(
            title = R.string.my_altetro_titles_card,
            image = DallaNorR.drawable.stif_ticketing_ic_card_supported_1,
            isExternal = true,
            onClick = onClickCard
        )
    }
}

/**
 * The RowScope receiver is what allows weight(1f). Both cards get the same weight, so they split
 * the row width evenly at a fixed 96dp height. It can only be called inside a Row.
 */
@Composable
private fun RowScope.MyAltetroCard(
    @StringRes title: Int,
    @DrawableRes image: Int,
    isExternal: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // In this modifier chain clickable comes after the horizontal padding, so that padding lies
    // outside the clickable node.
    AppCard(
        modifier = modifier
            .weight(1f)
            .height(96.dp)
            .padding(
                horizontal = MaterialTheme.spacings.small
            )
            .clickable { onClick() }
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = image),
                contentDescription = null,
                modifier = Modifier
                    .padding(MaterialTheme.spacings.small)
                    .size(42.dp)
            )
            // weight(1f) gives the title all the width left after the two fixed-size images. This
            // keeps the indicator at the far end, and long titles wrap instead of pushing it out.
            Text(
                text = stringResource(id = title),
                modifier = Modifier.weight(1f),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.body1
            )
            // getCompatDrawable returns a nullable Drawable, which is passed as is to
            // rememberDrawablePainter.
            val chevronRightDrawable: Drawable? = when (isExternal) {
                true -> LocalContext.current.getCompatDrawable(R.drawable.ic_exit_app_without_padding)
                else -> LocalContext.current.getCompatDrawable(DesignR.drawable.ic_keyboard_arrow_right_black_24dp)
            }
            // align(Alignment.Top) overrides the row's vertical centring, so the 12dp indicator
            // sits in the top-end corner. The primary-colour tint gives either drawable the same
            // colour.
            Image(
                painter = rememberDrawablePainter(drawable = chevronRightDrawable),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Top)
                    .padding(
                        top = MaterialTheme.spacings.small,
                        end = MaterialTheme.spacings.small
                    )
                    .size(12.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colors.primary)
            )
        }
    }
}

/**
 * Uses the default no-op callbacks, so tapping in the preview does nothing.
 */
@Preview
@Composable
fun MyAltetroScreenPreview() {
    PreviewInstantTheme {
        MyAltetroScreen()
    }
}

@Preview
@Composable
fun MyAltetroCardPreview() {
    PreviewInstantTheme {
        Row {
            // MyAltetroCard is a RowScope extension, so the preview must wrap it in a Row;
            // isExternal is true to show the exit icon.
            MyAltetroCard(
                title = R.string.my_altetro_titles_mobile,
                image = DallaNorR.drawable.stif_sav_ic_phone,
                isExternal = true
            )
        }
    }
}
