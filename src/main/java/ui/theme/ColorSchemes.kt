package ui.theme

import g8.a_2
import g8.b_2
import g8.e_2
import l2.n2_2
import l2.p2_2
import app.graphics2.o1_2

/**
 * Builds a day/night color set from a light and a dark palette.
 */
object ColorSchemes {

    /** Color for the slots that take no value from the palettes. */
    val defaultColor = o1_2.b.e()

    /** Builds the color set from separate light and dark palettes. */
    fun createColorScheme(light: n2_2, dark: n2_2): a_2 {
        // The same background provider fills the first surface slot and the last slot
        val background = e_2.a(light.c(), dark.c())
        // Arguments are positional, so inserting or removing one shifts every later slot. Each
        // pair takes the light value first and the dark one second. Slots without a palette value
        // repeat defaultColor in both modes.
        return b_2.a(
            e_2.a(light.j(), dark.j()),
            e_2.a(light.g(), dark.g()),
            e_2.a(defaultColor, defaultColor),
            e_2.a(defaultColor, defaultColor),
            e_2.a(light.l(), dark.l()),
            e_2.a(light.h(), dark.h()),
            e_2.a(defaultColor, defaultColor),
            e_2.a(defaultColor, defaultColor),
            e_2.a(defaultColor, defaultColor),
            e_2.a(defaultColor, defaultColor),
            e_2.a(defaultColor, defaultColor),
            e_2.a(defaultColor, defaultColor),
            e_2.a(light.d(), dark.d()),
            e_2.a(defaultColor, defaultColor),
            e_2.a(light.f(), dark.f()),
            e_2.a(defaultColor, defaultColor),
            background,
            e_2.a(light.e(), dark.e()),
            e_2.a(p2_2.g(light), p2_2.g(dark)),
            e_2.a(light.i(), dark.i()),
            e_2.a(defaultColor, defaultColor),
            e_2.a(defaultColor, defaultColor),
            e_2.a(defaultColor, defaultColor),
            e_2.a(defaultColor, defaultColor),
            e_2.a(defaultColor, defaultColor),
            e_2.a(defaultColor, defaultColor),
            background,
        )
    }
}
