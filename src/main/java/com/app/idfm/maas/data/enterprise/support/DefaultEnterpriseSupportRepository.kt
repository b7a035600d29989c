/*
 * Exposes enterprise incentives as Store5 stores and forwards receipt uploads to the remote data
 * source. Each fetcher calls the remote source and maps the response into a model. A mapping
 * exception becomes a Result.Error, so callers receive failures as values rather than as
 * exceptions. Receipts skip the stores: the purchase list is converted to a request and sent
 * directly.
 */
package com.app.idfm.maas.data.enterprise.support

import com.app.idfm.maas.data.enterprise.support.model.Incentive
import com.app.idfm.maas.data.enterprise.support.model.Incentives
import com.app.idfm.maas.data.enterprise.support.request.toReceiptRequest
import com.app.idfm.maas.data.enterprise.support.response.ReceiptsResponse
import com.app.idfm.maas.data.enterprise.support.response.toIncentive
import com.app.idfm.maas.data.enterprise.support.response.toIncentives
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.models.purchase.PurchaseHistory

class DefaultEnterpriseSupportRepository(
    private val remote: EnterpriseSupportRemoteDataSource,
) : EnterpriseSupportRepository {

    /**
     * Built once for each repository instance, so every caller of getIncentives shares this same
     * Store. Its Unit key means there is a single entry.
     */
    private val incentives: Store<Unit, Result<Incentives>> = StoreBuilder.from(
        Fetcher.of<Unit, Result<Incentives>> {
            when (val result = remote.getEnterpriseSupports()) {
                is Result.Error -> result
                is Result.Success -> try {
                    Result.Success(result.data.toIncentives())
                } catch (e: Exception) {
                    Result.Error(e)
                }
            }
        }
    ).build()

    override fun getIncentives(): Store<Unit, Result<Incentives>> {
        return incentives
    }

    /**
     * Unlike the incentives store, a new Store is built on every call, with incentiveId captured
     * in the fetcher. Nothing built for one call is reused by the next, even for the same id.
     */
    override fun incentiveDetails(incentiveId: String): Store<Unit, Result<Incentive>> {
        return StoreBuilder.from(
            Fetcher.of<Unit, Result<Incentive>> {
                when (val result = remote.getEnterpriseSupportDetails(incentiveId)) {
                    is Result.Error -> result
                    is Result.Success -> try {
                        Result.Success(result.data.toIncentive())
                    } catch (e: Exception) {
                        Result.Error(e)
                    }
                }
            }
        ).build()
    }

    override suspend fun sendReceipts(
        supportId: String,
        items: List<PurchaseHistory>,
    ): Result<ReceiptsResponse> {
        return remote.sendReceipts(supportId, items.toReceiptRequest())
    }
}
