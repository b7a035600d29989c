/*
 * Converts a domain basket response into the payment Basket DTO, nesting the total and items
 * inside a WordLineBasket and copying the other order fields unchanged.
 */
package app.payment.dto

import app.payment.domain.BasketResponse

fun BasketResponse.toBasket() = Basket(
    wordLineBasket = WordLineBasket(
        totalAmount = totalAmount,
        items = items.map { item ->
            BasketItem(
                offerId = item.offerId,
                contractId = item.contractId,
                articleType = item.articleType,
                calendarId = item.calendarId,
                salesChannel = item.salesChannel,
                activationDate = item.activationDate,
                purchaseDate = item.purchaseDate,
                wayTypeId = item.wayTypeId,
                subscriptionBricks = item.subscriptionBricks
            )
        }
    ),
    lineIds = lineIds,
    amount = amount,
    currency = currency,
    extOrderId = extOrderId,
    designation = designation,
    category = category
)
