/*
 * Serves price tables through a Store5 store whose fetcher calls the remote data source with a
 * query's operator and vehicle ids. Fetched results sit in an in-memory cache keyed by
 * PriceTableQuery. getPriceTable returns the same store instance each time, so all callers share
 * that cache.
 */
package pricetable

import app.pricetable.PriceTableQuery
import app.pricetable.PriceTableRepository
import com.calberio.core.utilities.result.Result
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.MemoryPolicy
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder
import pricing.PriceTableEntry

class DefaultPriceTableRepository(
    private val remote: RemotePriceTableDataSource,
) : PriceTableRepository {

    private val priceTableFlow =
        StoreBuilder.from(Fetcher.of<PriceTableQuery, Result<List<PriceTableEntry>>> { query ->
            remote.getPriceTable(query.operatorId, query.vehicleId)
        })
            .cachePolicy(MemoryPolicy.builder<PriceTableQuery, Result<List<PriceTableEntry>>>().build())
            .build()


    override fun getPriceTable(): Store<PriceTableQuery, Result<List<PriceTableEntry>>> = priceTableFlow
}
