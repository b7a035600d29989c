/*
 * Groups the connect id provider, a contract repository and a connect repository so they can be
 * handed over as one object.
 */
package app.nfc.journey

import app.services.contracts.ConnectRepository
import app.services.contracts.ContractRepository
import nfc.ugapdomain.usecases.ConnectIdProvider

class MobilityAccountDependencies(
    val connectIdProvider: ConnectIdProvider,
    val repository: ContractRepository,
    val mobilityAccountRepository: ConnectRepository,
)
