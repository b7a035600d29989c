package app.condition

/** Reports a change of the condition: `true` when it became true, `false` when it became false. */
fun dispatchChange(
    currentCondition: Boolean,
    savedCondition: Boolean,
    result: (Boolean) -> Unit,
) {
    // Equal current and saved values report nothing; only a transition calls result.
    if (currentCondition && !savedCondition) {
        result(true)
    } else if (!currentCondition && savedCondition) {
        result(false)
    }
}
