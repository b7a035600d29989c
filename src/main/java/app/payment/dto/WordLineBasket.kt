/*
 * Gson basket body: a BigDecimal total plus its items, nested inside Basket.
 */
package app.payment.dto

import java.math.BigDecimal
import com.google.gson.annotations.SerializedName

data class WordLineBasket(
    @SerializedName("totalAmount") private val totalAmount: BigDecimal,
    @SerializedName("items") private val items: List<BasketItem>
)
