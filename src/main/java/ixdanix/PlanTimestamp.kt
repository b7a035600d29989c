/*
 * Builds a PLAN timestamp entity with id 0 and the current epoch milliseconds.
 */
package ixdanix

import com.calberio.repository.core.data.transport.ixdanix.LastFetchTimestampEntity
import java.util.Date

internal fun create(): LastFetchTimestampEntity {
    return LastFetchTimestampEntity(0, "PLAN", Date().time)
}
