/*
 * A stateless singleton that can be passed wherever a semantics block is expected.
 */
package com.`is`.android.billetique.nfc.sav.ui.common.mediatype

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// Empty semantics block.
internal object BackupInformationLambda : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Leaves the receiver unchanged.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {}
}
