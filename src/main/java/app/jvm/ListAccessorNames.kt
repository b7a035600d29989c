package app.jvm

import bh1.f_2

/**
 * Names for the getFirst and getLast accessors, built once and shared.
 */
val firstName: f_2 = f_2.p("getFirst")

val lastName: f_2 = f_2.p("getLast")
