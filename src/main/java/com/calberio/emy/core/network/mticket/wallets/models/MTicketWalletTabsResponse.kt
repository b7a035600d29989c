/*
 * Describes a serializable list of tabs, each holding a title, an optional icon URL and content
 * that names a wallet type.
 */
package com.calberio.emy.core.network.mticket.wallets.models

import com.calberio.emy.core.network.TitleResponse
import kotlinx.serialization.Serializable

@Serializable
data class MTicketWalletTabsResponse(
        val tabs: List<Tab> = emptyList()
) {
    @Serializable
    data class Tab(
            val title: TitleResponse,
            val iconURL: String? = null,
            val content: Content
    ) {
        @Serializable
        data class Content(
                val wallet: WalletResponse
        ) {
            @Serializable
            data class WalletResponse(
                    val type: String
            )
        }
    }
}
