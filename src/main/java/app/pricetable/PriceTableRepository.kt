/*
 * Gives a Store that returns price table entries, wrapped in Result, for each PriceTableQuery key.
 */
package app.pricetable

import com.calberio.core.utilities.result.Result
import pricing.PriceTableEntry
import org.mobilenativefoundation.store.store5.Store

interface PriceTableRepository {
    fun getPriceTable(): Store<PriceTableQuery, Result<List<PriceTableEntry>>>
}
