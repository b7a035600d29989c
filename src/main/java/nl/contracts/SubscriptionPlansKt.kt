package nl.contracts

import com.calberio.core.utilities.result.Result
import contract.nl.WelsaRen
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.impl.extensions.fresh

/**
 * The contracts of the user [connectId] from the subscription plans store, fetched anew so that a
 * contract just created shows with its current status.
 */
suspend fun Store<String, Result<List<WelsaRen>>>.fetchContracts(connectId: String): Result<List<WelsaRen>> =
    fresh(connectId)
