/*
 * Holds prebuilt composable lambdas for the authentication screen: the logo image, the cancel
 * button label, and a call that renders the screen with false as its only argument.
 */
package com.`is`.android.billetique.nfc.ticketing.offer.authent.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.`is`.android.billetique.nfc.R

// IDFM connect logo shown on the authentication screen
internal val lambda1: @Composable () -> Unit = {
    Image(
        painter = painterResource(R.drawable.stif_ticketing_connect_idfm_logo),
        contentDescription = stringResource(R.string.idfm_connect),
        modifier = Modifier
    )
}

// Content of the cancel text button
@JvmField
internal val lambda2: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.offer_offer_authentication_button_cancel))
}

/**
 * Renders StifOfferAuthenticationScreen with false; as a top-level value, the same lambda instance
 * is reused by every caller.
 */
@JvmField
internal val lambda3: @Composable () -> Unit = {
    StifOfferAuthenticationScreen(false)
}
