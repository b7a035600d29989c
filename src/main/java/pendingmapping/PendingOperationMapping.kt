package pendingmapping

import app.pending.PendingOperation
import app.pending.createPendingOperation
import com.cysafen.sdk.ugap.retrieve.pending.operations.entity.RetrievePendingOperationsResponse
import com.`is`.android.billetique.nfc.dal.models.ugap.pending.toPendingType

/** The pending operation a card (or the watch) reported, as the card data source reads it; none without an id and a type. */
fun RetrievePendingOperationsResponse?.toPendingOperation(): PendingOperation =
    createPendingOperation(this?.operationId, this?.contentEnvironment?.map { it.toPendingType() })
