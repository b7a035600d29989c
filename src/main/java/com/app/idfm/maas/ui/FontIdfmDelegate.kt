/*
 * Supplies the app's Compose font family, built once per delegate from four Raleway resources, one
 * for each weight from normal to bold, all upright.
 */
package com.app.idfm.maas.ui

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

import com.calberio.design.compose.ui.IFontDelegate
import com.`is`.android.billetique.nfc.R

class FontIdfmDelegate : IFontDelegate {
    private val raleway = FontFamily(
        Font(R.font.raleway, FontWeight.Normal, FontStyle.Normal),
        Font(R.font.raleway_medium, FontWeight.Medium, FontStyle.Normal),
        Font(R.font.raleway_semibold, FontWeight.SemiBold, FontStyle.Normal),
        Font(R.font.raleway_bold, FontWeight.Bold, FontStyle.Normal),
    )

    /**
     * Each read returns the same family instance instead of building a new one.
     */
    override val fontFamily: FontFamily
        get() = raleway

}
