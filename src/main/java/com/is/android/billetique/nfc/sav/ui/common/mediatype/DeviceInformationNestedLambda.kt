/*
 * A singleton function object, shared by every use, that sets no semantics.
 */
package com.`is`.android.billetique.nfc.sav.ui.common.mediatype

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// Empty semantics block.
internal object DeviceInformationNestedLambda : (SemanticsPropertyReceiver) -> Unit {
    /**
     * The receiver is left as it was.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {}
}
