package app.payment.dto

import java.math.BigDecimal
import n00.c_2

/**
 * totalAmount is a BigDecimal, so the amount is kept as an exact decimal.
 */
data class WordLineBasket(
    @c_2("totalAmount") private val totalAmount: BigDecimal,
    @c_2("items") private val items: List<BasketItem>
)
