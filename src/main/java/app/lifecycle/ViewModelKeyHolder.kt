package app.lifecycle

import androidx.lifecycle.ViewModel
import values.TypeValue

/**
 * Top-level key built once from the class reference of ViewModel.
 */
val lifecycleKey = TypeValue(ViewModel::class)
