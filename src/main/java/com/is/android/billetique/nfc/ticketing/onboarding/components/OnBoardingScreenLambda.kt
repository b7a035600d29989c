/*
 * Holds a composable lambda that draws the full onboarding screen from four items, each pairing a
 * drawable with title and description string resources. The items reach OnBoardingScreen in the
 * order listed, and initialPage selects which one is shown first.
 */
package com.`is`.android.billetique.nfc.ticketing.onboarding.components

import androidx.compose.runtime.Composable
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.onboarding.OnBoardingItem
import kotlinx.collections.immutable.persistentListOf

/**
 * persistentListOf builds an immutable list, which Compose can treat as stable when deciding
 * whether to skip recomposition. Read as a zero-based pager index, initialPage 2 opens on the
 * third item, the recharge page, and it must stay below the item count of four.
 */
internal val onBoardingScreenLambda1: @Composable () -> Unit = {
    OnBoardingScreen(
        items = persistentListOf(
            OnBoardingItem(
                image = R.drawable.img_stif_onboarding_page_buy,
                title = R.string.stif_onboarding_page_buy_title,
                description = R.string.stif_onboarding_page_buy_description,
            ),
            OnBoardingItem(
                image = R.drawable.img_stif_onboarding_page_validation,
                title = R.string.stif_onboarding_page_validation_title,
                description = R.string.stif_onboarding_page_validation_description,
            ),
            OnBoardingItem(
                image = R.drawable.img_stif_onboarding_page_recharge,
                title = R.string.stif_onboarding_page_recharge_title,
                description = R.string.stif_onboarding_page_recharge_description,
            ),
            OnBoardingItem(
                image = R.drawable.img_stif_onboarding_page_security,
                title = R.string.stif_onboarding_page_security_title,
                description = R.string.stif_onboarding_page_security_description,
            ),
        ),
        initialPage = 2,
    )
}
