/*
 * Gson model of a paged orders reply: a list of orders plus a page position. Each order holds
 * customer and device details and a list of items, and each item may point to a card. Almost every
 * field is nullable with a null default, so a key missing from the JSON leaves null. Dates and
 * statuses stay raw strings and are not parsed here.
 */
package app.cyririo.history

import app.util3.EmptyLists
import com.google.gson.annotations.SerializedName

/**
 * Top-level reply; orders and page are mutable and have no defaults, so both must be given when
 * the object is built in code.
 */
data class OrdersResponse(
    @SerializedName("orders") var orders: List<Order>,
    @SerializedName("page") var page: Page
) {
    /**
     * One purchase; every scalar may be null, so readers must check each one, and items falls back
     * to EmptyLists.emptyItems() rather than null when it is not supplied.
     */
    data class Order(
        @SerializedName("amount") val amount: Int? = null,
        @SerializedName("customerEmail") val customerEmail: String? = null,
        @SerializedName("deviceModel") val deviceModel: String? = null,
        @SerializedName("deviceOS") val deviceOS: String? = null,
        @SerializedName("deviceOSVersion") val deviceOSVersion: String? = null,
        @SerializedName("items") val items: List<Item> = EmptyLists.emptyItems(),
        @SerializedName("altetroConnectId") val altetroConnectId: String? = null,
        @SerializedName("orderId") val orderId: String? = null,
        @SerializedName("purchaseDate") val purchaseDate: String? = null,
        @SerializedName("status") val status: String? = null
    ) {
        /**
         * Card linked to an item; all three identifiers are optional strings.
         */
        data class Card(
            @SerializedName("cardId") val cardId: String? = null,
            @SerializedName("holderDataCardStatus") val holderDataCardStatus: String? = null,
            @SerializedName("holderDataCommercialId") val holderDataCommercialId: String? = null
        )

        /**
         * One line of an order; card is null when the item has no card, and the validity dates
         * stay unparsed strings.
         */
        data class Item(
            @SerializedName("articleCode") val articleCode: String? = null,
            @SerializedName("card") val card: Card? = null,
            @SerializedName("itemId") val itemId: Int? = null,
            @SerializedName("productId") val productId: String? = null,
            @SerializedName("quantity") val quantity: Int? = null,
            @SerializedName("validityEndingDate") val validityEndingDate: String? = null,
            @SerializedName("validityStartingDate") val validityStartingDate: String? = null,
            @SerializedName("zoneId") val zoneId: String? = null
        )
    }

    /**
     * A page object missing either key keeps that value at 0.
     */
    data class Page(
        @SerializedName("offset") var offset: Int = 0,
        @SerializedName("totalElements") var totalElements: Int = 0
    )
}
