/*
 * Immutable wheel picker entry pairing an integer value with its text, index and description.
 */
package com.calberio.design.idfm.compose.components.wheelpicker

data class WheelPickerItem(
    val value: Int,
    val text: String,
    val index: Int,
    val contentDescription: String,
)
