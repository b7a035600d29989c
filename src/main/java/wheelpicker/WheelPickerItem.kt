/*
 * Holds one wheel row's value, shown text, position and spoken label.
 */
package wheelpicker

data class WheelPickerItem(
    val value: Int,
    val text: String,
    val index: Int,
    val contentDescription: String,
)
