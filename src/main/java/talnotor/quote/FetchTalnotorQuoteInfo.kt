/*
 * Builds a kick scooter quote as a flow that improves in stages: a placeholder quote for the
 * brand's operator, then one styled with the scooter's name, battery level and color, and, when
 * the brand maps to an operator, one with its price table. A missing scooter or any other thrown
 * exception is turned into one final error emission by the catch at the end.
 */
package talnotor.quote

import android.content.Context
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import dk0.parseColor
import app.departures.DepartureRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import app.pricetable.PriceTableQuery
import app.pricetable.PriceTableRepository
import app.quote.ui.QuoteData
import app.quote.ui.QuoteItem
import org.mobilenativefoundation.store.store5.impl.extensions.get

class FetchTalnotorQuoteInfo(
    private val repository: DepartureRepository,
    private val appNetworkManager: AppNetworkManager,
    private val priceTableRepository: PriceTableRepository
) {


    suspend operator fun invoke(talnotorId: String, scooterLineId: String, brand: String, context: Context): Flow<Result<QuoteData>> {
        return flow {
            val operator: AppNetwork.Operator? = appNetworkManager.network.brands[brand]
            // Emitted before any lookup so a collector has something to show right away.
            val quote = createOperatorQuote(operator, listOf(QuoteItem.EmptyItem))
            emit(Result.Success(quote))

            val stopPointsResult = repository.getStopPointInfos().get(scooterLineId)
            // Both a failed stop point lookup and an unknown id end up in this throw, so the
            // collector sees the placeholder followed by an error.
            val talnotor = stopPointsResult.getOrNull()?.entries?.firstOrNull { it.id == talnotorId }
                ?: throw IllegalStateException("Could not find the requested kick scooter")

            val styledQuote = quote.copy(
                title = operator?.name ?: talnotor.name ?: talnotor.label,
                headerInfo = talnotor.batteryLevel?.let { QuoteItem.BatteryItem(it) },


                items = listOf(
                    QuoteItem.PillListItem(
                        listOf(talnotor.name?.let {
                            QuoteItem.PillItem(it)
                        }).filterNotNull()
                    ),
                    QuoteItem.EmptyItem
                ),
                buttonColor = parseColor(talnotor.color)
            )

            emit(Result.Success(styledQuote))

            // A price table query needs the operator id, so without an operator the flow ends
            // after two emissions.
            if (operator == null) {
                return@flow
            }

            // A failing price table lookup is emitted as an error result instead of ending the flow
            val priceResult = runCatching {
                priceTableRepository.getPriceTable().get(
                    PriceTableQuery(operator.id, talnotor.id)
                )
            }.getOrElse { Result.error(it) }

            val pricedQuote = if (priceResult is Result.Error) {
                priceResult
            } else {
                Result.Success(styledQuote.withPriceTable((priceResult as Result.Success).data, context))
            }

            emit(pricedQuote)

        }.catch {
            emit(Result.Error(it))
        }
    }

}
