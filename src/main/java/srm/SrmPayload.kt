package srm

import java.util.ArrayList

/**
 * Represents an [SrmPayload] that can be used by SRM.
 */
class SrmPayload(val sequence: Int, val appVersion: String, val flags: Int) {

    val chunks = ArrayList<Any>()

    /**
     * Starts empty until bytes are assigned.
     */
    var buffer = ByteArray(0)
}
