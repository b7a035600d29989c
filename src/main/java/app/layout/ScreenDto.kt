/*
 * Gson shapes of the services screen. A screen holds sections; a section holds cards, a single
 * card or a flow; cards and sections hold actions with their partners. The enum fields are read by
 * exact constant name, and with Gson's usual enum handling a name that is not a constant leaves
 * the field null rather than failing.
 */
package app.layout

import com.google.gson.annotations.SerializedName

/**
 * The services screen (rocket) as the layout sends it. Every field has a default, so Gson keeps
 * the defaults for absent keys.
 */
data class ScreenDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("sections") val sections: List<SectionDto> = emptyList(),
) {
    /**
     * A section holds either a list of cards, a single card or a flow; toSection picks in that
     * order.
     */
    data class SectionDto(
        @SerializedName("id") val id: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("cards") val cards: List<CardDto>? = null,
        @SerializedName("card") val card: CardDto? = null,
        @SerializedName("flow") val flow: FlowDto? = null,
        @SerializedName("actions") val actions: List<ActionDto> = emptyList(),
        @SerializedName("fallbackAction") val fallbackAction: ActionDto? = null,
    ) {
        /**
         * partner is one partner of the card itself, apart from the partners lists inside its
         * actions. fallbackAction stays null when the key is absent.
         */
        data class CardDto(
            @SerializedName("id") val id: String? = null,
            @SerializedName("type") val type: String? = null,
            @SerializedName("title") val title: String? = null,
            @SerializedName("description") val description: String? = null,
            @SerializedName("actions") val actions: List<ActionDto> = emptyList(),
            @SerializedName("fallbackAction") val fallbackAction: ActionDto? = null,
            @SerializedName("partner") val partner: ActionDto.PartnerDto? = null,
            @SerializedName("icon") val icon: String? = null,
            @SerializedName("operatorId") val operatorId: String? = null,
        )

        /**
         * isEnabled defaults to true, so an action without the key counts as enabled; partners
         * defaults to an empty list.
         */
        data class ActionDto(
            @SerializedName("type") val type: ActionType? = null,
            @SerializedName("label") val label: String? = null,
            @SerializedName("name") val name: String? = null,
            @SerializedName("url") val url: String? = null,
            @SerializedName("isEnabled") val isEnabled: Boolean = true,
            @SerializedName("partners") val partners: List<PartnerDto> = emptyList(),
        ) {
            /**
             * Matching is case sensitive, so RidesharingFormAction and RideSharingFormAction are
             * two distinct constants, and each spelling must stay exactly as the layout sends it.
             */
            enum class ActionType {
                ScanQRCode,
                SelectSchedulesAction,
                RideHailingFormAction,
                CarSharingFormAction,
                RidesharingLinesFormAction,
                RidesharingFormAction,
                WebView,
                EnterExpenseAction,
                EnterBikeAllowancesAction,
                ShowBikeAllowancesHistoryAction,
                RideSharingFormAction,
                VeligoLocationFormAction,
                CarSharingMapAction,
                FilterHomeCategory,
                SecureBikeParkMapAction,
                TelveToFormAction,
                VeligosFormAction,
                ObbezaFormAction,
            }

            data class PartnerDto(
                @SerializedName("id") val id: String? = null,
                @SerializedName("name") val name: String? = null,
                @SerializedName("type") val type: String? = null,
                @SerializedName("logo") val logo: String? = null,
            )
        }

        /**
         * type, the only field of a flow, is null when the key is absent.
         */
        data class FlowDto(
            @SerializedName("type") val type: FlowType? = null,
        ) {
            /**
             * These names differ from Rocket's FlowCardAction constants, so turning one into the
             * other cannot go through valueOf.
             */
            enum class FlowType {
                ISMTicketingAvailableTicketFlow,
                ISMaasProPaymentBalanceFlow,
            }
        }
    }
}
