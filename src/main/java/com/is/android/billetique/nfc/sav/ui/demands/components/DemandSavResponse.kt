/*
 * Shows a reply comment inside a full-width card, under a header row that pairs a round image with
 * a bold label taken from string resources. The caller supplies only the comment text and an
 * optional modifier; the labels and spacing come from resources and the theme.
 */
package com.`is`.android.billetique.nfc.sav.ui.demands.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import design.compose.common.AppCard
import com.calberio.design.compose.util.spacings
import com.`is`.android.billetique.nfc.R

@Composable
fun DemandSavResponse(
    comment: String,
    modifier: Modifier = Modifier
) {

    // Only the card gets the caller's modifier, with fillMaxWidth added, so the card always spans
    // the available width.
    AppCard(modifier = modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(MaterialTheme.spacings.medium),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Clip comes before background, so the light grey fill is drawn inside the circle
                // and not as a square behind it. The null content description leaves this image
                // out for accessibility services.
                Image(
                    modifier = Modifier
                        .size(35.dp)
                        .clip(CircleShape)
                        .background(Color.LightGray),
                    painter = painterResource(id = R.drawable.demands_sav_agent),
                    contentDescription = null
                )
                // The extraSmall start padding is the only gap between the image and the label.
                Text(
                    modifier = Modifier.padding(start = MaterialTheme.spacings.extraSmall),
                    text = stringResource(id = R.string.demand_details_sav_agent),
                    style = MaterialTheme.typography.subtitle1.copy(
                        fontWeight = FontWeight.Bold
                    )
                )
            }

            // Medium horizontal padding lines the comment up with the header row's inset. There is
            // no top padding because the row's own padding already separates the two.
            Text(
                modifier = Modifier
                    .padding(horizontal = MaterialTheme.spacings.medium)
                    .padding(bottom = MaterialTheme.spacings.large),
                text = comment,
                style = MaterialTheme.typography.body1
            )
        }
    }
}
