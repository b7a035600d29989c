/*
 * Holds one color for light theme and one for dark theme, returns one of them by a flag, and sends
 * both through a custom parceler instead of the generated one.
 */
package com.calberio.design.compose.model

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Parcelize
data class LightDarkColors(val light: Color, val dark: Color) : Parcelable {

    fun get(darkTheme: Boolean): Color {
        return if (darkTheme) {
            dark
        } else {
            light
        }
    }

    // Colors are written to the parcel as ARGB ints.
    private companion object : Parceler<LightDarkColors> {

        /**
         * Light is written before dark, and create reads them back in that same order; changing
         * the order on only one side would swap the two colors after unparceling.
         */
        override fun LightDarkColors.write(parcel: Parcel, flags: Int) {
            parcel.writeInt(light.toArgb())
            parcel.writeInt(dark.toArgb())
        }

        override fun create(parcel: Parcel): LightDarkColors {
            return LightDarkColors(Color(parcel.readInt()), Color(parcel.readInt()))
        }
    }
}
