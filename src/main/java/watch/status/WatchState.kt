/*
 * Holds a watch's init status, watch status and error flag; the default instance means both
 * UNDEFINED and no error.
 */
package watch.status

import com.`is`.android.billetique.nfc.watch.util.WatchInitStatus
import com.`is`.android.billetique.nfc.watch.util.WatchStatus

data class WatchState(
    val initStatus: WatchInitStatus = WatchInitStatus.UNDEFINED,
    val watchStatus: WatchStatus = WatchStatus.UNDEFINED,
    val error: Boolean = false,
)
