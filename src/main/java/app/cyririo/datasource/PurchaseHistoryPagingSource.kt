package app.cyririo.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.core.result.toErrorResult
import app.cyririo.history.excludeAllowedContracts
import app.cyririo.history.toPurchaseHistory
import app.services.contracts.NfcSupportRepository
import com.calberio.sdk.data.commons.NoDataException
import com.`is`.android.billetique.nfc.ugapdata.services.PaymentService
import purchasehistory.PurchaseHistoryBase

/**
 * Pages the orders of the signed-in user (me/orders). Keys are the server's 1-based page offsets;
 * each page is mapped like getValidOfferOperation, and the last order of the last page is flagged.
 */
internal class PurchaseHistoryPagingSource(
    private val service: PaymentService,
    private val ugapRepository: NfcSupportRepository,
) : PagingSource<Int, PurchaseHistoryBase>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PurchaseHistoryBase> = try {
        val offset = params.key ?: FIRST_OFFSET
        val response = service.requestPurchasesHistoryAsync(offset = offset, limit = params.loadSize)
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            throw response.toErrorResult().exception
        }
        val hasNext = offset * params.loadSize < body.page.totalElements
        val orders = body.orders.excludeAllowedContracts()
        val entries = orders.toPurchaseHistory(
            ugapRepository.observeStatusCodes(),
            ugapRepository.observeSecureKey(),
        ) { index -> !hasNext && index == orders.lastIndex }
        // Only an empty first page is an error: an empty later page ends the list.
        if (offset == FIRST_OFFSET && entries.isEmpty()) throw NoDataException()
        LoadResult.Page(
            data = entries,
            prevKey = if (offset == FIRST_OFFSET) null else offset - 1,
            nextKey = if (hasNext) offset + 1 else null,
        )
    } catch (e: Exception) {
        LoadResult.Error(e)
    }

    override fun getRefreshKey(state: PagingState<Int, PurchaseHistoryBase>): Int? =
        state.anchorPosition?.let { position ->
            val page = state.closestPageToPosition(position)
            page?.prevKey?.plus(1) ?: page?.nextKey?.minus(1)
        }

    private companion object {
        const val FIRST_OFFSET = 1
    }
}
