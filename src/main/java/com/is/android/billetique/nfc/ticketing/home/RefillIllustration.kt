package com.`is`.android.billetique.nfc.ticketing.home

import androidx.annotation.DrawableRes
import com.`is`.android.billetique.nfc.R

/** The illustrations of the operation-done alert. */
enum class RefillIllustration(@DrawableRes val drawableRes: Int) {
    SUCCESS(R.drawable.ese_validation_success),
}
