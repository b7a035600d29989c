/*
 * Pairs the shared capture-status state flow with the logger that capture failures are written to.
 */
package app.clientmode.capture

import log.Logger
import app.screengraph.ScrollEventEmitter
import kotlinx.coroutines.flow.MutableStateFlow

class SnapshotStatusHolder(val snapshotStateFlow: MutableStateFlow<ScrollEventEmitter>) {
	val logger = Logger("SnapshotStatus")
}
