/*
 * Renders the screen shown when no offers are available, driven entirely by the string resources
 * in a PassFullViewState. A toolbar header and a card share one full-size box. The card's column
 * stacks a pass illustration, the centred title and description, and an optional warning row below
 * them. The warning row appears only when the state carries an info message, and the preview at
 * the end builds such a state so every part is visible.
 */
package com.`is`.android.billetique.nfc.ticketing.offer.list.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import design.compose.common.AppCard
import com.calberio.design.compose.ui.PreviewInstantTheme
import app.textstyles.TextStyles
import com.calberio.design.compose.util.spacings
import app.textstyles.toAnnotatedString
import com.calberio.design.idfm.compose.components.common.SavToolbarHeader
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.ticketing.offer.list.PassFullViewState

@Composable
fun NoOffersScreen(
    state: PassFullViewState,
    modifier: Modifier = Modifier
) {
    // Box layers its children instead of stacking them, so with TopStart alignment the card is
    // drawn over the header from the same top-left corner.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        SavToolbarHeader(
            Modifier.fillMaxWidth()
        )
        AppCard(
            Modifier.padding(MaterialTheme.spacings.small)
        ) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = MaterialTheme.spacings.medium),
                verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.medium),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null content description marks the illustration as decorative, so
                // accessibility services skip it. Padding comes before size, so the small top gap
                // sits outside the 120 dp image area.
                Image(
                    painterResource(R.drawable.ic_altetro_pass_circle_light_bleu),
                    null,
                    Modifier
                        .padding(top = MaterialTheme.spacings.small)
                        .size(120.dp),
                )
                Text(
                    stringResource(state.titleRes),
                    Modifier.padding(horizontal = MaterialTheme.spacings.large),
                    style = MaterialTheme.typography.h4,
                    textAlign = TextAlign.Center
                )
                // The chained paddings add up to large space on both sides plus a small bottom
                // margin, which widens the gap before the warning row beyond the column's medium
                // spacing.
                Text(
                    stringResource(state.descriptionRes),
                    Modifier
                        .padding(horizontal = MaterialTheme.spacings.large)
                        .padding(bottom = MaterialTheme.spacings.small),
                    style = MaterialTheme.typography.body1,
                    textAlign = TextAlign.Center
                )
                // The warning row is only shown when an info message is set; its text is always the pass-full warning
                state.infoMessageRes?.let {
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Image(
                            painterResource(R.drawable.ticketing_info_mask),
                            null,
                            Modifier.width(50.dp)
                        )
                        // The resource is parsed as HTML in compact mode, where block elements are
                        // separated by single line breaks. It is then turned into an annotated
                        // string with the bullet style so Compose Text can render it.
                        Text(
                            text = HtmlCompat.fromHtml(
                                stringResource(R.string.altetro_pass_full_warning),
                                HtmlCompat.FROM_HTML_MODE_COMPACT
                            ).toAnnotatedString(TextStyles.createBullet()),
                            Modifier
                                .padding(end = MaterialTheme.spacings.large),
                            style = MaterialTheme.typography.body1,
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun ScreenPreview() {
    PreviewInstantTheme {
        // Setting infoMessageRes makes the preview include the warning row. With it left null,
        // only the image, title and description would show.
        NoOffersScreen(
            PassFullViewState(
                titleRes = R.string.altetro_pass_full_no_offer_title,
                descriptionRes = R.string.altetro_pass_full_no_offer_description,
                infoMessageRes = R.string.altetro_pass_full_warning,
            )
        )
    }
}
