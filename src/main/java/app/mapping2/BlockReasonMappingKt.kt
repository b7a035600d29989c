/*
 * Maps each MediaBlacklistReason to its integer code. The when expression must cover every
 * constant to compile, and the codes are not contiguous, skipping for example 2 and 6 to 8.
 */
package app.mapping2

import com.`is`.android.billetique.nfc.models.sav.blacklist.MediaBlacklistReason

fun MediaBlacklistReason.toCode() = when(this) {
    MediaBlacklistReason.UNSPECIFIED -> 0
    MediaBlacklistReason.LOST -> 1
    MediaBlacklistReason.DETERIORATED -> 3
    MediaBlacklistReason.DEFECTIVE -> 4
    MediaBlacklistReason.FRAUD -> 5
    MediaBlacklistReason.DECEASED -> 9
    MediaBlacklistReason.DUPLICATE -> 10
    MediaBlacklistReason.TERMINATION -> 15
    MediaBlacklistReason.DYSFUNCTION -> 16
    MediaBlacklistReason.IDENTITY_THEFT -> 17
    MediaBlacklistReason.SUPPORT_SAVE -> 18
    MediaBlacklistReason.SUPPORT_RECONSTITUTION -> 19
}
