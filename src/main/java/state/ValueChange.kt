package state

/** Calls [onChange] with [newValue] only when it differs from [oldValue]. */
inline fun <T> onValueChanged(newValue: T, oldValue: T, onChange: (T) -> Unit) {
    if (newValue != oldValue) onChange(newValue)
}
