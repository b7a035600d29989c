/*
 * Sealed root for purchase history rows; subclasses must share its package and module.
 */
package purchasehistory

import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus
import java.util.Date

sealed class PurchaseHistoryBase(
    open val orderId: String,
    private val purchaseDate: Date?,
    open val status: OperationStatus
)
