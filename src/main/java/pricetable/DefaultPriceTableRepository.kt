package pricetable

import app.pricetable.PriceTableQuery
import app.pricetable.PriceTableRepository
import com.calberio.core.utilities.result.Result
import flow.Flow2
import flow.FlowBuilder
import flow.FlowFactory
import pricing.PriceTableEntry

class DefaultPriceTableRepository(
    private val remote: RemotePriceTableDataSource,
) : PriceTableRepository {

    /**
     * Built once per repository instance, so every getPriceTable caller shares this same flow and
     * its cache stage.
     */
    private val priceTableFlow =
        FlowBuilder.from(FlowFactory.request<PriceTableQuery, List<PriceTableEntry>> { query ->
            remote.getPriceTable(query.operatorId, query.vehicleId)
        })
            .cache()
            .build()


    /**
     * Returns the shared flow; queries are supplied through it rather than as arguments here.
     */
    override fun getPriceTable(): Flow2<PriceTableQuery, Result<List<PriceTableEntry>>> = priceTableFlow
}
