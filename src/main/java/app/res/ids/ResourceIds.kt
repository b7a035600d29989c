package app.res.ids

import res.Styleables

/**
 * Initialized once, when this file's top-level values are first read.
 */
val ids: IntArray = Styleables.attrs
