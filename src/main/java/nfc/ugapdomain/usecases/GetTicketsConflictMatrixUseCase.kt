package nfc.ugapdomain.usecases

import app.util.fetchFresh
import com.calberio.core.utilities.result.getOrNull
import app.calypso.Contract2
import org.mobilenativefoundation.store.store5.impl.extensions.get
import app.services.contracts.NfcSupportRepository
import ticketing2.TicketInformationConfigurationRepository
import conflict.ConflictedTicket

/**
 * Tariffs are matched to conflict keys as strings, then keys and values are parsed with toInt. A
 * missing configuration yields an empty list, and missing titles become empty strings.
 */
class GetTicketsConflictMatrixUseCase(
    private val repository: TicketInformationConfigurationRepository,
    private val ugapRepository: NfcSupportRepository
) {

    /**
     * Return the groups of tickets in conflict whose ticket is one of [initialTickets].
     * For example: {"1", ["2", "3", "4"] } means all of the [2,3,4] tickets are in conflict with
     * [1] ticket.
     */
    fun filterConflicts(
        initialTickets: List<String>,
        rawConflicts: Map<String, List<String>>
    ): Map<String, List<String>> {
        // Only the keys are filtered, so conflicted tickets may lie outside initialTickets.
        return rawConflicts.filterKeys {
            initialTickets.contains(it)
        }
    }

    /**
     * Return the conflicts of the given contracts' tickets, each one holding the localized
     * titles of the initial and the conflicted ticket and the conflicted ticket type.
     */
    suspend operator fun invoke(
        contracts: List<Contract2>
    ) = repository.ticketsConfiguration.fetchFresh().getOrNull()
        ?.conflictsMatrix
        ?.let { filterConflicts(contracts.map { it.tarif.toString() }, it) }
        ?.map { list ->
            ugapRepository.observeStatusCodes().get(list.key.toInt()) to
                list.value.map { k -> k.toInt() to ugapRepository.observeStatusCodes().get(k.toInt()) }
        }
        ?.flatMap { (initialTicket, conflicts) ->
            conflicts.map { (ticketType, conflictedTicket) ->
                ConflictedTicket(
                    initialTicket.title,
                    conflictedTicket.title,
                    ticketType
                )
            }
        }.orEmpty()
}
