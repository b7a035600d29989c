/*
 * Maps a RestoreMode to its explanation string: SAVE has its own, and all three restore modes
 * share one.
 */
package app.refund.model

import app.resources3.ResourceIds2 as StringRes

internal fun RestoreMode.toMessageRes() = when (this) {
	RestoreMode.SAVE -> StringRes.explanation_save
	RestoreMode.RESTORE_DEVICE,
	RestoreMode.RESTORE_SAVE,
	RestoreMode.EXPLAIN_IMPOSSIBLE_RESTORE -> StringRes.explanation_restore_refund
}
