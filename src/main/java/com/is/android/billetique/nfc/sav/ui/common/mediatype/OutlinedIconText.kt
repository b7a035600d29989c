/*
 * Draws a pill-shaped label: a row with a rounded background and a 1 dp outline, holding an icon
 * followed by a text, plus a preview that renders one sample inside the preview theme. The caller
 * supplies the text, a drawable resource and an optional tint, while the colours and spacing come
 * from resources and the theme.
 */
package com.`is`.android.billetique.nfc.sav.ui.common.mediatype

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings

import com.`is`.android.billetique.nfc.R

/**
 * Leaving iconColor as Color.Unspecified makes the Material Icon apply no tint, so the drawable
 * keeps its own colours.
 */
@Composable
fun OutlinedIconText(
    text: String,
    @DrawableRes iconRes: Int,
    modifier: Modifier = Modifier,
    iconColor: Color = Color.Unspecified
) {
    // Modifier order matters: background and border are applied before padding, so the horizontal
    // padding sits inside the outline. Merging descendants makes accessibility services treat the
    // icon and text as one element.
    Row(
        modifier = modifier
            .semantics(mergeDescendants = true) { }
            .background(
                color = colorResource(id = R.color.passes_outlined_icon_text_background),
                shape = CircleShape
            )
            .border(
                border = BorderStroke(
                    width = 1.dp,
                    color = colorResource(id = R.color.passes_outlined_icon_text_border)
                ),
                shape = CircleShape
            )
            .padding(horizontal = MaterialTheme.spacings.small),
        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.extraSmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The null description leaves the text as the only spoken label of the merged row. The
        // icon is capped at 20 dp tall.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.heightIn(max = 20.dp),
            tint = iconColor
        )
        // This vertical padding, not the row, sets the pill's height around the text.
        Text(
            text = text,
            modifier = Modifier
                .padding(vertical = MaterialTheme.spacings.small),
            style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.SemiBold),
        )
    }
}

/**
 * Renders the label with the default tint, so the drawable shows in its own colours.
 */
@Preview
@Composable
fun OutlinedIconTextPreview() {
    PreviewInstantTheme {
        OutlinedIconText(
            text = "Pack",
            iconRes = R.drawable.bg_cart,
        )
    }
}
