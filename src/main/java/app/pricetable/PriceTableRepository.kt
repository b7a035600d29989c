package app.pricetable

import com.calberio.core.utilities.result.Result
import pricing.PriceTableEntry
import keyedflow.Flow2

interface PriceTableRepository {
    /**
     * Each PriceTableQuery key yields a Result wrapping that query's price table entries.
     */
    fun getPriceTable(): Flow2<PriceTableQuery, Result<List<PriceTableEntry>>>
}
