/*
 * Streams a free-floating vehicle quote in up to three stages, each as a Result. The first is
 * built from the operator alone and shows the vehicle id as a pill. The second adds details from
 * the vehicle lookup. The third, sent only if the brand maps to an operator, fills in the price
 * table. Each stage keeps a QuoteItem.EmptyItem for buildQuoteItems to replace, and an exception
 * at any stage is logged and ends the flow with a Result.Error.
 */
package talnotor.quote

import app.action.Action
import android.content.Context
import app.departures.DepartureRepository
import app.pricetable.PriceTableQuery
import app.pricetable.PriceTableRepository
import app.quote.ui.QuoteData
import app.quote.ui.QuoteItem
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.calberio.model.core.data.network.AppNetworkManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import logging.Logger2
import store.fetch

public class FetchFreeFloatingVehicleQuoteInfo(
    private val appNetworkManager: AppNetworkManager,
    private val priceTableRepository: PriceTableRepository,
    private val placeRepository: DepartureRepository,
) {

    public suspend fun fetch(vehicleId: String, brandKey: String, actions: List<Action>, context: Context): Flow<Result<QuoteData>> {
        return flow {
            // A brandKey with no entry gives a null operator, so the quotes still build with a
            // blank title but no price table is fetched.
            val operator = appNetworkManager.network.brands[brandKey]
            // Quote data
            val quote = operator.createOperatorQuote(items = listOf(QuoteItem.PillListItem(listOf(QuoteItem.PillItem(vehicleId))), QuoteItem.EmptyItem), actions = actions)
            emit(Result.Success(quote))
            val vehicleResult = placeRepository.vehicleInfos.fetch(vehicleId)
            // Header info
            val headerInfo = vehicleResult.getOrNull()?.let {
                // Battery level wins over distance, and headerInfo is null when the lookup failed
                // or both values are null.
                it.batteryPercent?.let { QuoteItem.BatteryItem(it.toInt()) } ?: it.distanceKm?.let { QuoteItem.DistanceItem(it.toInt()) }
            }
            // Header pill
            val inventoryItem = vehicleResult.getOrNull().let { info ->
                listOfNotNull(info?.firstLabel?.let { QuoteItem.PillItem(it) }, info?.secondLabel?.let { QuoteItem.PillItem(it) })
            }
            val pillListItem = QuoteItem.PillListItem(inventoryItem)
            val detailedQuote = quote.copy(
                headerInfo = headerInfo,
                items = listOf(pillListItem, QuoteItem.EmptyItem),
            )
            emit(Result.Success(value = detailedQuote))
            // Fetch price table
            if (operator != null) {
                val priceTableResult = priceTableRepository.priceTable.fetch(PriceTableQuery(operator.id, vehicleId))
                // An Error is passed on as it is, while any other result is cast to Success and
                // its entries replace the placeholder.
                val result = when (priceTableResult) {
                    is Result.Error -> priceTableResult
                    else -> Result.Success(value = detailedQuote.buildQuoteItems((priceTableResult as Result.Success).value, context))
                }
                emit(result)
            }
        }.catch { throwable ->
            Logger2.logError(throwable)
            emit(Result.Error(throwable))
        }
    }

}
