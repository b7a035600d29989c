package com.calberio.webservice.ticketing.configuration.service

import app.ticket.config.TicketInformationConfigurationResponse
import app.ticket.config.TicketsConfigurationResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The tickets' configuration of a network on the V3 core API (TicketInformationServiceFactory builds it): which
 * products have ticket information, their conflicts, and one product's information sections.
 */
interface TicketInformationConfigurationService {

    @GET("networks/{networkId}/tickets/configuration")
    suspend fun getTicketsConfiguration(@Path("networkId") networkId: Int): Response<TicketsConfigurationResponse>

    @GET("networks/{networkId}/tickets/{productId}/configuration")
    suspend fun getTicketInformationConfiguration(
        @Path("networkId") networkId: Int,
        @Path("productId") productId: Int
    ): Response<TicketInformationConfigurationResponse>
}
