/*
 * Holds a composable lambda that draws one onboarding page from a fixed image, title and
 * description, each given as an Android resource ID.
 */
package com.`is`.android.billetique.nfc.ticketing.onboarding.components

import androidx.compose.runtime.Composable
import com.google.accompanist.pager.rememberPagerState
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.onboarding.OnBoardingItem

/**
 * The pager state is created here by rememberPagerState, so it is kept across recompositions and
 * linked to no other pager.
 */
internal val onBoardingPageLambda1: @Composable () -> Unit = {
    OnBoardingPage(
        pageItem = OnBoardingItem(
            image = R.drawable.img_stif_onboarding_page_recharge,
            title = R.string.onboarding_screen_1_title,
            description = R.string.onboarding_screen_1_description,
        ),
        pagerState = rememberPagerState(),
    )
}
