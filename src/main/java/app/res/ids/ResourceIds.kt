package app.res.ids

import res.Styleables

object ResourceIds {
    /**
     * Initialized once, when this object is first read.
     */
    val ids: IntArray = Styleables.attrs
}
