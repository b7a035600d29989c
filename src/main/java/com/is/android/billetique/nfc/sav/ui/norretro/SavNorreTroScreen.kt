/*
 * Lays out a support screen as a toolbar header with a scrollable column over it: a card of
 * clickable items, then a bottom section driven by connection and support-id state. The screen
 * keeps no state of its own. Every state and callback is handed straight to SavPhoneCard or
 * SavPhoneBottomScreen, and a preview renders it with sample items and a disconnected user.
 */
package com.`is`.android.billetique.nfc.sav.ui.norretro

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.common.SavToolbarHeader
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.sav.SavNorreTroItem
import com.`is`.android.billetique.nfc.sav.ui.common.savphone.SavPhoneBottomScreen
import com.`is`.android.billetique.nfc.sav.ui.common.savphone.SavPhoneCard
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Callbacks default to no-ops and supportIdState to NoData, so a caller such as the preview needs
 * to supply only items and connection state.
 */
@Composable
fun SavPhoneTicketsScreen(
    items: ImmutableList<SavNorreTroItem>,
    connexionState: SavUserConnexionState,
    modifier: Modifier = Modifier,
    supportIdState: SupportIdState = SupportIdState.NoData,
    onItemClick: (SavNorreTroItem) -> Unit = {},
    onFaqClick: () -> Unit = {},
    requestLogin: () -> Unit = {},
    showLogoutAlert: () -> Unit = {},
) {
    // Box stacks its children, so the header is drawn first and the column is laid over it from
    // the top edge rather than placed below it.
    Box(modifier = modifier) {
        SavToolbarHeader(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = R.color.ticketing_window_background))
        )
        // Padding is applied after verticalScroll, so it belongs to the scrolled content and
        // scrolls away with it instead of staying fixed.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(top = MaterialTheme.spacings.small)
                .padding(horizontal = MaterialTheme.spacings.small)
        ) {
            SavPhoneCard(
                items = items,
                onItemClick = onItemClick,
                title = R.string.sav_home_card_title,
                modifier = Modifier.fillMaxWidth()
            )
            // This section shares the card's scroll, so a long item list pushes it further down
            // the screen.
            SavPhoneBottomScreen(
                connexionState = connexionState,
                supportIdState = supportIdState,
                onFaqClick = onFaqClick,
                requestLogin = requestLogin,
                showLogoutAlert = showLogoutAlert
            )
        }
    }
}

@Preview
@Composable
fun SavPhoneTicketsScreenPreview() {
    PreviewInstantTheme {
        // The sample items are the values of SavTicketingItemPreviewProvider, converted to the
        // ImmutableList the screen requires.
        SavPhoneTicketsScreen(
            items = SavTicketingItemPreviewProvider.values().toList().toImmutableList(),
            connexionState = SavUserConnexionState.UserDisconnected,
            modifier = Modifier.fillMaxSize()
        )
    }
}
