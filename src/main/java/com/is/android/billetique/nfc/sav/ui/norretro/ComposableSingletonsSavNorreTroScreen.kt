/*
 * Holds one stored composable lambda that draws SavPhoneTicketsScreen from a hard-coded persistent
 * list of SavNorreTroItem entries. Each entry pairs a header string resource, a SavItemCategory
 * and a drawable. The screen gets the UserDisconnected state, so this rendering does not rely on a
 * live session or on navigation.
 */
package com.`is`.android.billetique.nfc.sav.ui.norretro

import androidx.compose.runtime.Composable

import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.sav.SavItemCategory
import com.`is`.android.billetique.nfc.models.sav.SavNorreTroItem

import kotlinx.collections.immutable.persistentListOf

/**
 * As a Kotlin object, its lambda field is created once, and every read returns that same instance
 * rather than building a new lambda each time.
 */
internal object ComposableSingletonsSavNorreTroScreen {
    /**
     * Renders the phone tickets screen with a fixed list of three items (phone titles, Altetro
     * titles, phone) for a disconnected user. Both callbacks are empty, so taps do nothing.
     */
    val `lambda-1`: @Composable () -> Unit = {
        SavPhoneTicketsScreen(
            norreTroItems =
                persistentListOf(
                    SavNorreTroItem(
                        headerRes = R.string.sav_item_titles_loaded_in_phone,
                        category = SavItemCategory.PHONE_TITLES,
                        icon = R.drawable.stif_sav_ic_hand_ticket,
                    ),
                    SavNorreTroItem(
                        headerRes = R.string.sav_item_titles_loaded_on_altetro,
                        category = SavItemCategory.ALTETRO_TITLES,
                        icon = R.drawable.stif_sav_ic_altetro_pass,
                    ),
                    SavNorreTroItem(
                        headerRes = R.string.sav_item_my_phone,
                        category = SavItemCategory.PHONE,
                        icon = R.drawable.stif_sav_ic_phone_helmet,
                    ),
                ),
            savUserConnexionState = SavUserConnexionState.UserDisconnected,
            onActionClick = {
            },
            navigateToRoute = {
            },
        )
    }
}
