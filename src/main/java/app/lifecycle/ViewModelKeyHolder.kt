package app.lifecycle

import androidx.lifecycle.r1_2
import values.TypeValue

/**
 * Top-level key built once from the class reference of r1_2.
 */
val lifecycleKey = TypeValue(r1_2::class)
