package payment

import com.`is`.android.billetique.nfc.dal.models.payment.PaymentMeans
import java.math.BigDecimal

/**
 * A payment the payment screen asks for: the card's operation, the buyer's email, the pages the payment page
 * returns to, the accepted payment means and the offers bought, with their total.
 */
data class PaymentRequest(
    val operationId: String,
    val emailAddress: String,
    val backUrl: String,
    val forwardUrl: String,
    val payMethodList: List<PaymentMeans>,
    val offerList: List<PaymentOffer>,
    val totalPrice: BigDecimal,
)

/** One offer of a [PaymentRequest]: its article, zone, price level, validity and labels. */
data class PaymentOffer(
    val reference: String,
    val quantity: Int,
    val zoneId: String?,
    val priceLevelId: Int,
    val validityStart: String,
    val numberOfPax: Int,
    val validityEnd: String,
    val name: String,
    val labels: List<String>,
)
