package app.mapping2

import app.blacklist.BlacklistReason

/**
 * Codes are not contiguous and must stay fixed per reason; the exhaustive when forces any new
 * reason to get a code before it compiles.
 */
fun BlacklistReason.toCode() = when(this) {
    BlacklistReason.UNSPECIFIED -> 0
    BlacklistReason.LOST -> 1
    BlacklistReason.DETERIORATED -> 3
    BlacklistReason.DEFECTIVE -> 4
    BlacklistReason.FRAUD -> 5
    BlacklistReason.DECEASED -> 9
    BlacklistReason.DUPLICATE -> 10
    BlacklistReason.TERMINATION -> 15
    BlacklistReason.DYSFUNCTION -> 16
    BlacklistReason.IDENTITY_THEFT -> 17
    BlacklistReason.SUPPORT_SAVE -> 18
    BlacklistReason.SUPPORT_RECONSTITUTION -> 19
}
