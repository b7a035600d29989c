/*
 * Registers ticket information configuration singletons with Koin: the service created for the V3
 * base URL, and a repository resolved from two injected dependencies.
 */
package app.di13

import com.calberio.webservice.ticketing.configuration.service.TicketInformationConfigurationService
import network.json.BaseUrls
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import ticketing.TicketInformationServiceFactory
import ticketing2.TicketInformationConfigurationRepository

fun TicketInformationServiceFactory.ticketInformationModule() = defaultTicketInformationModule

/**
 * A getter, so every read builds a fresh Module and factory instance.
 */
internal val defaultTicketInformationModule: Module
    get() = module {
        val factory = TicketInformationServiceFactory()
        single { factory.createService(get(), get<BaseUrls.V3BaseUrl>()) } bind TicketInformationConfigurationService::class
        single { TicketInformationConfigurationRepository(get(), get()) }
    }
