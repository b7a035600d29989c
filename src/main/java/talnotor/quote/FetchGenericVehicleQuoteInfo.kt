/*
 * Streams a generic vehicle quote in up to two Result stages. The first is a quote built from the
 * operator alone, with the vehicle id as a pill and an empty placeholder. The second is sent only
 * when brandKey resolves to an operator, and holds that quote with the placeholder replaced by the
 * fetched price table, or the fetch's Error.
 */
package talnotor.quote

import app.action.Action
import android.content.Context
import app.pricetable.PriceTableQuery
import app.pricetable.PriceTableRepository
import app.quote.ui.QuoteData
import app.quote.ui.QuoteItem
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import logging.Logger2
import store.fetch

public class FetchGenericVehicleQuoteInfo(
    private val appNetworkManager: AppNetworkManager,
    private val priceTableRepository: PriceTableRepository,
) {

    public suspend fun fetch(vehicleId: String, brandKey: String, actions: List<Action>, context: Context): Flow<Result<QuoteData>> {
        return flow {
            val operator = appNetworkManager.network.brands[brandKey]
            // Quote data
            val quote = operator.createOperatorQuote(items = listOf(QuoteItem.PillListItem(listOf(QuoteItem.PillItem(vehicleId))), QuoteItem.EmptyItem), actions = actions)
            emit(Result.Success(quote))
            // Fetch price table
            if (operator != null) {
                val priceTableResult = priceTableRepository.priceTable.fetch(PriceTableQuery(operator.id, vehicleId))
                // Updating detailed quote with price info items
                val result = when (priceTableResult) {
                    is Result.Error -> priceTableResult
                    else -> Result.Success(value = quote.buildQuoteItems((priceTableResult as Result.Success).value, context))
                }
                emit(result)
            }
        }.catch { throwable ->
            Logger2.logError(throwable)
            // Flow.catch only sees exceptions from the builder above, such as a failed fetch or
            // colour parse; stages already emitted stay with the collector, and this Error is the
            // last value.
            emit(Result.Error(throwable))
        }
    }

}
