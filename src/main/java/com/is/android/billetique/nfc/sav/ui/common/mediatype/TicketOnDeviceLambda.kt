/*
 * One shared instance serves as a semantics block that adds no properties.
 */
package com.`is`.android.billetique.nfc.sav.ui.common.mediatype

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// Empty semantics block.
internal object TicketOnDeviceLambda : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {}
}
