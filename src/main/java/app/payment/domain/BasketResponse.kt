package app.payment.domain

import app.payment.dto.BasketItem
import java.math.BigDecimal

/** A cart to pay: its items and order details, as toBasket sends them to the payment back end. */
data class BasketResponse(
    val totalAmount: BigDecimal,
    val items: List<BasketItem>,
    val lineIds: List<String>,
    val amount: Int,
    val currency: String,
    val extOrderId: String,
    val designation: String,
    val category: String,
)
