package itemdetail

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.placedetail.ItemDetailContext
import app.placedetail.ItemDetailInfo
import com.calberio.core.utilities.result.Result

/**
 * The items that the commercial brand item detail screen shows, loaded for its [ItemDetailContext]
 * (CommercialBrandItemDetailViewModel delegates to it): one loader per kind of context, the loaded
 * list and the selected position, and the check of the user's login to a brand.
 */
interface CommercialBrandItemDetailDelegate {
    fun getContext(): ItemDetailContext

    fun itemsDetailLiveData(): MutableLiveData<List<ItemDetailInfo>>

    fun selectedPositionLiveData(): MutableLiveData<Int>

    suspend fun getFormCarItemsDetail(androidContext: Context, id: String, callContext: String?, date: String?): Result<List<ItemDetailInfo>>

    suspend fun getFormTaxiItemsDetail(androidContext: Context): Result<List<ItemDetailInfo>>

    suspend fun getAroundCarItemDetail(callContext: String?, date: String?): Result<ItemDetailInfo>

    suspend fun getAroundBikeItemDetail(): Result<ItemDetailInfo>

    suspend fun getAroundTalnoTorItemDetail(): Result<ItemDetailInfo>

    suspend fun getBookingItemDetail(androidContext: Context): Result<ItemDetailInfo>

    suspend fun getUnlockCodeItemDetail(): Result<ItemDetailInfo>

    suspend fun getLockCodeItemDetail(): Result<ItemDetailInfo>

    suspend fun getReturnCodeItemDetail(): Result<ItemDetailInfo>

    suspend fun getAuthCodeItemDetail(): Result<ItemDetailInfo>

    suspend fun getCarSharingStationItemDetail(androidContext: Context, callContext: String?): Result<ItemDetailInfo>

    suspend fun checkBrandLogin(brandId: String): Result<Unit>
}
