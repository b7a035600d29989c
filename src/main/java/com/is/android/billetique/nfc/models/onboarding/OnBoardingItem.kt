/*
 * Holds resource ids for one onboarding page's image, title and description text.
 */
package com.`is`.android.billetique.nfc.models.onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class OnBoardingItem(@DrawableRes val image: Int, @StringRes val title: Int, @StringRes val description: Int)
