package purchasehistory

import android.os.Parcelable
import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * One purchase of the history: the order [reference] bought on [date], the support it was loaded
 * on ([cardId], [providerKind]) and the contract it holds. Amounts are in cents.
 */
@Parcelize
data class PurchaseHistoryEntry(
    val date: Date,
    val reference: String,
    override val status: OperationStatus,
    val cardId: String,
    val deviceModel: String?,
    val providerKind: ProviderKind,
    val productQuantity: Int,
    val contractCode: Int?,
    val contractName: String?,
    val contractValidityStartingDate: Date?,
    val contractValidityEndingDate: Date?,
    val contractAllZones: Boolean,
    val totalAmount: Int,
    val holderDataCommercialId: String?,
    val contractValidityZone: String?,
    val isLast: Boolean = false,
) : PurchaseHistoryBase(reference, date, status), Parcelable {

    /** The kind of support the purchase was loaded on. */
    enum class ProviderKind {
        ANDROID,
        IPHONE,
        ALTETRO_PASS,
        OTHER
    }
}
