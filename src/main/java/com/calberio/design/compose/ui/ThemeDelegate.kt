package com.calberio.design.compose.ui

import android.app.Application
import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import com.calberio.design.compose.model.Theme
import com.calberio.design.compose.util.Shadow

/**
 * What a network brings to the Compose theme: its colours (read from its resources through
 * [getTheme]), typography, shadow and a few text styles. The app binds one in Koin.
 */
interface ThemeDelegate {

    fun getFontFamily(): FontFamily

    fun isInDarkMode(application: Application): Boolean

    fun getTypography(): Typography

    fun getDefaultTextStyle(): TextStyle

    /**
     * Builds the theme; [getColor] resolves a theme attribute id when [takeInAttrs] is true, a
     * colour resource id otherwise.
     */
    fun getTheme(
        takeInAttrs: Boolean,
        smallCornerSize: Int,
        mediumCornerSize: Int,
        largeCornerSize: Int,
        getColor: (Int) -> Int
    ): Theme

    fun getShadow(): Shadow

    fun getToolbarTextStyle(): TextStyle

    fun getListHeaderLargeTextStyle(): TextStyle
}
