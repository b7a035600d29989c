package app.textstyles

import app.font.e0_2
import h5.k_2

/**
 * Implementers must supply every style property together; the color is held as a raw Long.
 */
interface TypographyTokens {
    val textStyle: e0_2
    val colorValue: Long
    val label: String
    val fontSpec: k_2
}
