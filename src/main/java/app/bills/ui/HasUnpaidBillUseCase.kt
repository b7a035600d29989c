/*
 * Finds the first bill whose status satisfies isUnpayable, reading the bill list once from the
 * getContractTypes store instead of streaming it.
 */
package app.bills.ui

import billing.Bill
import billing.BillStoreRequest
import billing.isUnpayable
import com.calberio.core.utilities.result.Result
import nfc.ugapdomain.usecases.ConnectIdProvider
import core.option.Option
import core.option.optionOf
import app.services.contracts.ConnectRepository
import org.mobilenativefoundation.store.store5.impl.extensions.get

class HasUnpaidBillUseCase(
    private val repository: ConnectRepository,
    private val connectIdProvider: ConnectIdProvider
) {

    suspend fun hasUnpaidBill(): Result<Option<Bill>> {
        // Without a connect id, the result is a failure wrapping IllegalStateException.
        val connectId = connectIdProvider.fetchId()
            ?: return Result.factory.createFailure(IllegalStateException())
        val bills = repository
            .getContractTypes()
            .get(BillStoreRequest(connectId, null, null, null))
        // A failed read is returned unchanged, so callers see the store's own error.
        if (bills is Result.Error) {
            return bills
        }
        // find stops at the first match or yields null; optionOf turns that nullable bill into the
        // returned Option.
        val unpaidBill = (bills as Result.Success<List<Bill>>).data.find { bill -> bill.status.isUnpayable() }
        return Result.Success(unpaidBill.optionOf())
    }
}
