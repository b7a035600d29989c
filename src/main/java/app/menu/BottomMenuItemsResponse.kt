/*
 * Gson model for a bottom menu JSON document: a list of items, each with an optional id, web URL
 * and app URL.
 */
package app.menu

import com.google.gson.annotations.SerializedName

data class BottomMenuItemsResponse(
    @SerializedName("items") val items: List<ItemResponse> = emptyList()
) {
    data class ItemResponse(
        @SerializedName("id") val id: String? = null,
        @SerializedName("web_url") val webUrlRes: String? = null,
        @SerializedName("app_url") val appUrlRes: String? = null,

        )
}
