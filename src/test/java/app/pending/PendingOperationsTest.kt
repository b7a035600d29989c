/*
 * Checks createPendingOperation. An id with at least one type gives Pending with a null third
 * field. A null id, the id "0", an empty list or a null list gives NoPending.
 */
package app.pending

import com.`is`.android.billetique.nfc.models.operations.PendingType
import org.junit.Assert.assertEquals
import org.junit.Test

class PendingOperationsTest {

    @Test
    fun anOperationWithIdAndTypesIsPending() {
        val operation = createPendingOperation("op-7", listOf(PendingType.Reload))

        assertEquals(PendingOperation.Pending("op-7", listOf(PendingType.Reload), null), operation)
    }

    @Test
    fun noIdZeroIdOrNoTypesMeansNothingPending() {
        assertEquals(PendingOperation.NoPending, createPendingOperation(null, listOf(PendingType.Sale)))
        // The id "0" counts as no operation, just like a null id.
        assertEquals(PendingOperation.NoPending, createPendingOperation("0", listOf(PendingType.Sale)))
        assertEquals(PendingOperation.NoPending, createPendingOperation("op-7", emptyList()))
        assertEquals(PendingOperation.NoPending, createPendingOperation("op-7", null))
    }
}
