package app.metadata

import yg1.b_2

/** Shared field values; [derivedValue] is built from [defaultValue]. */
object ProtoConstants {
    val emptyValue: b_2.b_3 = b_2.d_2.c()
    val defaultValue: b_2.b_3 = b_2.d_2.c()
    /**
     * Declared after defaultValue, which must already be initialised when this runs.
     */
    val derivedValue: b_2.b_3 =
        b_2.d_2.b(defaultValue)
}
