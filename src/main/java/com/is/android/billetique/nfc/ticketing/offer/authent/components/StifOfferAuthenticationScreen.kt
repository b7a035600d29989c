/*
 * Draws a full-screen prompt that asks the user to log in, with an illustration above a grey panel
 * of text and buttons. The outer column stacks three parts from top to bottom: an illustration
 * area that takes the leftover height, a strip of scenery images, and the action panel. Taps go
 * straight to lambdas the caller passes in, and the screen holds no state of its own. The
 * loginRequired flag only decides whether a second, dismissing button is shown. A preview draws
 * the screen with that flag off.
 */
package com.`is`.android.billetique.nfc.ticketing.offer.authent.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.button.IdfmPrimaryButton
import com.`is`.android.billetique.nfc.R

/**
 * loginRegister is wired to the primary button. cancelScreen is reachable only when loginRequired
 * is false. Both default to empty lambdas, so a caller that omits them gets buttons that do
 * nothing.
 */
@Composable
internal fun StifOfferAuthenticationScreen(
    loginRequired: Boolean,
    modifier: Modifier = Modifier,
    loginRegister: () -> Unit = {},
    cancelScreen: () -> Unit = {},
) {
    Column(
        modifier = modifier
            .background(colorResource(id = R.color.ticketing_window_background))
            .fillMaxSize(),
        Arrangement.Bottom
    ) {
        // weight(1f) gives this box whatever height is left once the scenery strip and the panel
        // are measured, so it shrinks on short screens. Merging descendants with the Image role
        // makes accessibility services treat the whole illustration as one image.
        Box(
            modifier = Modifier
                .weight(1f)
                .semantics(mergeDescendants = true) { this.role = Role.Image }
                .padding(
                    start = MaterialTheme.spacings.medium,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = MaterialTheme.spacings.small
                ), contentAlignment = Alignment.TopStart
        ) {
            // The null contentDescription marks the background as decorative. FillBounds stretches
            // it to the box on both axes, so its aspect ratio is not kept.
            Image(
                painter = painterResource(id = R.drawable.stif_ticketing_connect_idfm_logo_background),
                contentDescription = null,
                Modifier
                    .align(Alignment.TopEnd)
                    .fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            // The card is an empty circle, inset 50dp and centred over the background, with an 8dp
            // shadow. Its heading semantics still expose it as a heading node, although it holds
            // no text.
            Card(
                modifier = Modifier
                    .padding(50.dp)
                    .align(Alignment.Center)
                    .semantics(mergeDescendants = true) { this.heading() },
                shape = CircleShape,
                elevation = 8.dp
            ) { }
        }
        // The box wraps its content, so the strip is as tall as the taller of the two images.
        // Bottom alignment makes both images rest on the top edge of the panel below.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(id = R.drawable.stif_ticketing_connect_bushes),
                contentDescription = null,
                Modifier.align(Alignment.BottomStart)
            )
            Image(
                painter = painterResource(id = R.drawable.stif_ticketing_connect_tram),
                contentDescription = null,
                Modifier.align(Alignment.BottomEnd)
            )
        }
        // spacedBy(medium) puts equal gaps between the header, the description and the button
        // group.
        Column(
            modifier = Modifier
                .background(colorResource(id = com.calberio.design.R.color.grey_100))
                .padding(MaterialTheme.spacings.medium),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.medium),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(id = R.string.offer_offer_authentication_header),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h4
            )
            Text(
                text = stringResource(id = R.string.offer_offer_authentication_description),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )
            // The nested column keeps the two buttons out of the outer medium spacing, so only the
            // small spacer separates them.
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                IdfmPrimaryButton(
                    text = stringResource(R.string.offer_offer_authentication_button_login),
                    onClick = loginRegister
                )
                // With loginRequired = false, both the spacer and the anonymous-mode button are
                // composed. With true, only the login button remains.
                if (!loginRequired) {
                    Spacer(Modifier.height(MaterialTheme.spacings.small))

                    TextButton(onClick = cancelScreen) {
                        Text(
                            text = stringResource(id = R.string.offer_offer_authentication_button_anonymous_mode),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun StifOfferAuthenticationScreenPreview() {
    PreviewInstantTheme {
        // The false argument makes the preview include the anonymous-mode button.
        StifOfferAuthenticationScreen(false)
    }
}
