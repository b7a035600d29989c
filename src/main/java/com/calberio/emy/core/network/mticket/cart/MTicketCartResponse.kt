/*
 * Models a ticket cart payload as nested kotlinx.serialization data classes: line items with their
 * own amounts and travel parameters, plus cart totals and an order id. Every property is nullable
 * with a null default, so an absent key decodes as null instead of failing.
 */
package com.calberio.emy.core.network.mticket.cart

import kotlinx.serialization.Serializable

@Serializable
data class MTicketCartResponse(
    val items: List<Items>? = null,
    val totalAmount: TotalAmount? = null,
    val totalQuantity: Int? = null,
    val orderId: String? = null
) {
    @Serializable
    data class Items(
        val id: String? = null,
        val productId: String? = null,
        val title: String? = null,
        val subtitle: String? = null,
        val quantity: Int? = null,
        val amount: Amount? = null,
        val parameters: Parameters? = null
    ) {
        @Serializable
        data class Amount(
            val value: Int? = null,
            val currency: String? = null
        )

        /**
         * Dates and periods stay raw strings; nothing here parses them.
         */
        @Serializable
        data class Parameters(
            val journey: Journey? = null,
            val transportClass: String? = null,
            val zones: List<String>? = null,
            val validityDate: ValidityDate? = null
        ) {
            @Serializable
            data class Journey(
                val origin: String? = null,
                val destination: String? = null,
                val trip: String? = null
            )

            @Serializable
            data class ValidityDate(
                val type: String? = null,
                val date: String? = null,
                val period: Period? = null
            )

            /**
             * Declared in Parameters rather than inside ValidityDate, so it is referenced as
             * Parameters.Period.
             */
            @Serializable
            data class Period(
                val start: String? = null,
                val end: String? = null
            )
        }
    }

    /**
     * Same shape as Items.Amount but a separate type, and nothing here computes it from the items.
     */
    @Serializable
    data class TotalAmount(
        val value: Int? = null,
        val currency: String? = null
    )
}
