/*
 * Keeps the app version, a logger and an 8 MiB (8,388,608-byte) chunk limit.
 */
package srm

import log.Logger

class SrmPayloadSplitter(
    private val appVersion: String,
) {

    private val maxChunkSize = 8 * 1024 * 1024 // 8 MiB

    private val logger = Logger("SrmPayloadSplitter")
}
