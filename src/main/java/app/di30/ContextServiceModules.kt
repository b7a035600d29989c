/*
 * Combines the Koin modules built by the ticketInformationModule extension on
 * TicketInformationServiceFactory with a local module that registers two ticket use cases as
 * factories.
 */
package app.di30

import android.content.Context
import app.locale2.LocaleHelper
import app.di13.ticketInformationModule
import nfc.ugapdomain.usecases.GetTicketInformationConfigurationUseCase
import nfc.ugapdomain.usecases.GetTicketsConflictMatrixUseCase
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import ticketing.TicketInformationServiceFactory

val contextModules = TicketInformationServiceFactory().ticketInformationModule() + module {
    // The locale is read from the injected Context each time this factory runs, so every new use
    // case gets the locale current at its creation.
    factory { GetTicketInformationConfigurationUseCase(get(), LocaleHelper.getCurrentLocale(get<Context>())) }
    factoryOf(::GetTicketsConflictMatrixUseCase)
}
