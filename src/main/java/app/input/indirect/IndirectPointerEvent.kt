package app.input.indirect

/**
 * Only IndirectPointerEventImpl guarantees non-empty changes; other implementations are not held
 * to that rule.
 */
interface IndirectPointerEvent {

    /**
     * @return a list of [IndirectPointerInputChange]s.
     */
    val changes: List<IndirectPointerInputChange>

    /**
     * The action that occurred.
     */
    val action: IndirectPointerAction
}
