/*
 * Describes the JSON shape of a wallet response for kotlinx.serialization: a status plus sections
 * of items. An item may carry a subscription or pass, both decoded as Card, or a ticket. Card and
 * Ticket reuse the same Parameters, Product and Usage types. Properties with defaults may be
 * absent and fall back to null, empty lists or false. Properties without defaults must be present
 * or decoding fails.
 */
package com.calberio.emy.core.network.mticket.wallets.models

import com.calberio.emy.core.network.TitleResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Sections are read from the JSON key "content". If the key is missing, sections is an empty list
 * rather than a decoding error.
 */
@Serializable
data class MTicketWalletResponse(
        val status: String? = null,
        @SerialName("content")
        val sections: List<Section> = emptyList(),
) {
    /**
     * title and displayType have no defaults, so a section missing either one makes the whole
     * response fail to decode.
     */
    @Serializable
    data class Section(
            val title: TitleResponse,
            val displayType: String,
            val items: List<Item> = emptyList()
    ) {
        /**
         * subscription, pass and ticket are separate nullable fields, so this model does not
         * require exactly one of them to be set.
         */
        @Serializable
        data class Item(
                val type: String,
                val title: String,
                val subtitle: String,
                val providerId: String,
                val description: String? = null,
                val backgroundURL: String? = null,
                val logoURL: String? = null,
                val status: String,
                val checkMethod: String? = null,
                val subscription: Card? = null,
                val pass: Card? = null,
                val ticket: Ticket? = null,
                val externalUserInfos: String? = null
        ) {
            /**
             * Only id and product are required here.
             */
            @Serializable
            data class Card(
                    val id: String,
                    val parameters: Parameters? = null,
                    val product: Product,
                    val usage: Usage? = null
            )

            /**
             * The JSON key "transportClass" maps to classTransport. zones becomes an empty list
             * when omitted.
             */
            @Serializable
            data class Parameters(
                    val validityDate: ValidityDate? = null,
                    val journey: TicketJourney? = null,
                    @SerialName("transportClass")
                    val classTransport: String? = null,
                    val zones: List<String> = emptyList(),
                    val city: String? = null
            ) {
                @Serializable
                data class ValidityDate(
                        val type: String? = null,
                        val date: String? = null,
                        val period: Period? = null
                ) {
                    /**
                     * If period is present, both start and end are required and are kept as
                     * unparsed strings.
                     */
                    @Serializable
                    data class Period(
                            val start: String,
                            val end: String
                    )
                }

                @Serializable
                data class TicketJourney(
                        val origin: String,
                        val destination: String,
                )
            }

            /**
             * The JSON key "networks" maps to subnetworks. Each entry here needs both id and name.
             */
            @Serializable
            data class Product(
                    val id: String,
                    val name: String,
                    @SerialName("networks")
                    val subnetworks: List<Subnetwork> = emptyList()
            ) {
                @Serializable
                data class Subnetwork(
                        val id: String,
                        val name: String,
                )
            }

            /**
             * validationEnabled is false when the key is omitted.
             */
            @Serializable
            data class Usage(
                    val discoverValidationFlow: String? = null,
                    val context: Context? = null,
                    val validationEnabled: Boolean = false
            ) {
                /**
                 * subnetworks and options stay null when absent, which keeps absent apart from
                 * empty. units instead defaults to an empty list.
                 */
                @Serializable
                data class Context(
                        val validationFlowId: String? = null,
                        val subnetworks: List<Subnetwork>? = null,
                        val options: List<Option>? = null,
                        val units: List<UsableUnit> = emptyList()
                ) {
                    @Serializable
                    data class Option(
                            val type: String? = null,
                            val value: String? = null,
                            val label: String? = null,
                    )

                    @Serializable
                    data class UsableUnit(
                            val id: String? = null,
                            val status: String? = null,
                            val payload: String? = null,
                            val transferEnabled: Boolean = false,
                    )

                    /**
                     * Within Context, the name Subnetwork resolves to this class rather than
                     * Product.Subnetwork, so the two are unrelated types.
                     */
                    @Serializable
                    data class Subnetwork(
                            val id: String? = null,
                            val validationFlowId: String? = null,
                    )
                }
            }

            /**
             * units and remainingUnits are decoded independently, and nothing here checks that
             * they agree.
             */
            @Serializable
            data class Ticket(
                    val units: List<Unit>,
                    val remainingUnits: Int,
                    val parameters: Parameters? = null,
                    val product: Product,
                    val usage: Usage? = null
            ) {
                /**
                 * Inside Ticket, this class shadows kotlin.Unit for code written in that scope.
                 */
                @Serializable
                data class Unit(
                        val id: String,
                        val status: String,
                )
            }
        }
    }
}
