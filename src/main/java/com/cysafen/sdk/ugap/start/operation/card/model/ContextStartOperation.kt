/*
 * Holds process-wide mutable state for a start operation, shared by every caller of this object.
 */
package com.cysafen.sdk.ugap.start.operation.card.model

import com.cysafen.sdk.ugap.start.operation.card.entity.CalypsoCardReader

object ContextStartOperation {

    var calypsoCalypsoCardContent: CalypsoCardReader? = null
    var applicationType: Byte? = 0x0

}
