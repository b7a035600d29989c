package app.refund.model

/**
 * What a device card offers to do with the tickets of a support: save them, restore them from the
 * device or from a backup, or explain why they can't be restored.
 */
enum class RestoreMode {
    SAVE,
    RESTORE_DEVICE,
    RESTORE_SAVE,
    EXPLAIN_IMPOSSIBLE_RESTORE
}
