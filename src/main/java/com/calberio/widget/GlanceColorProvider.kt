/*
 * Builds a light Material palette for Glance widgets from app color resources and fixed colors.
 * provideColors passes an identical palette for both its light and dark slots, so the widget looks
 * the same in either system theme.
 */
package com.calberio.widget

import android.content.Context
import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import androidx.glance.material.ColorProviders

object GlanceColorProvider {

    private fun getColors(context: Context): Colors {
        return Colors(
            primary = Color(ContextCompat.getColor(context, R.color.widget_blue)),
            primaryVariant = Color(ContextCompat.getColor(context, R.color.widget_light_blue)),
            secondary = Color(ContextCompat.getColor(context, R.color.favorite_line_disruption_disabled)),
            secondaryVariant = Color(ContextCompat.getColor(context, R.color.grey_dark)),
            background = Color.White,
            surface = Color.White,
            error = Color(0xFFB00020),
            onPrimary = Color.White,
            onSecondary = Color.Black,
            onBackground = Color.Black,
            onSurface = Color.Black,
            onError = Color.White,
            isLight = true
        )
    }

    /**
     * getColors runs twice, resolving the resources separately for each slot.
     */
    fun provideColors(context: Context) = ColorProviders(getColors(context), getColors(context))
}
