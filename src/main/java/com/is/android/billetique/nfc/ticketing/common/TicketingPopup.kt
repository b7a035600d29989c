/*
 * Compose UI for a ticketing popup: a card that stacks an icon, a title, an optional message and
 * caller-supplied buttons in one centered column. TicketingPopup builds the card and takes the
 * buttons as a composable slot. OneButtonPopup fills that slot with a single PrimaryButton and
 * passes every other argument through unchanged. Text and images come from Android resource ids,
 * so callers pass R references, not strings or painters.
 */
package com.`is`.android.billetique.nfc.ticketing.common

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.calberio.design.compose.util.spacings
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.components.PrimaryButton

/**
 * Both icon sizes default to the same small dimension resource, so the icon is square unless the
 * caller overrides one side. onClick is the last parameter, so callers can pass it as a trailing
 * lambda.
 */
@Composable
fun OneButtonPopup(
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int,
    @StringRes buttonTextRes: Int,
    modifier: Modifier = Modifier,
    @StringRes messageRes: Int? = null,
    iconWidth: Dp = dimensionResource(R.dimen.ticketing_popup_icon_small_size),
    iconHeight: Dp = dimensionResource(R.dimen.ticketing_popup_icon_small_size),
    onClick: () -> Unit,
) {
    TicketingPopup(
        iconRes = iconRes,
        titleRes = titleRes,
        modifier = modifier,
        messageRes = messageRes,
        iconWidth = iconWidth,
        iconHeight = iconHeight,
        buttons = {
            PrimaryButton(
                textRes = buttonTextRes,
                modifier = Modifier.padding(top = MaterialTheme.spacings.large),
                onClick = onClick
            )
        }
    )
}

/**
 * The caller decides how many buttons appear and how they are spaced, since the slot is rendered
 * as given.
 */
@Composable
fun TicketingPopup(
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int,
    modifier: Modifier = Modifier,
    @StringRes messageRes: Int? = null,
    iconWidth: Dp = dimensionResource(R.dimen.ticketing_popup_icon_small_size),
    iconHeight: Dp = dimensionResource(R.dimen.ticketing_popup_icon_small_size),
    buttons: @Composable () -> Unit,
) {
    Card(
        modifier = modifier,
        elevation = TICKET_POPUP_ELEVATION
    ) {
        Column(
            modifier = Modifier.padding(
                horizontal = MaterialTheme.spacings.medium,
                vertical = MaterialTheme.spacings.large,
            ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Height is fixed, but width is only a minimum, so a wide image can grow sideways. A
            // null contentDescription marks the icon as decorative for accessibility services.
            Image(
                modifier = Modifier
                    .height(iconHeight)
                    .widthIn(min = iconWidth),
                painter = painterResource(iconRes),
                contentDescription = null
            )
            Text(
                modifier = Modifier.padding(top = MaterialTheme.spacings.large),
                text = stringResource(titleRes),
                style = MaterialTheme.typography.body2.copy(
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 16.sp,
                    letterSpacing = 0.03.em,
                    lineHeight = 27.sp
                ),
                textAlign = TextAlign.Center
            )
            // With a null messageRes, neither the second Text nor its padding is emitted, so the
            // buttons sit directly under the title.
            messageRes?.let {
                Text(
                    modifier = Modifier.padding(top = MaterialTheme.spacings.large),
                    text = stringResource(it),
                    style = MaterialTheme.typography.body2.copy(lineHeight = 22.sp),
                    textAlign = TextAlign.Center,
                )
            }
            // The buttons are emitted inside the Column, so they are centered horizontally like
            // the rest of the content.
            buttons()
        }
    }
}

private val TICKET_POPUP_ELEVATION: Dp = 8.dp
