package nfc.ugapdomain.usecases

import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result
import app.mobility.status.SupportStatus

class GetContractListUseCase(
    private val repository: NfcSupportRepository,
) {

    /**
     * The repository result is returned as is, with no extra error handling.
     */
    suspend fun getContracts(): Result<List<SupportStatus>> =
        repository.getNfcDevices()

    /** The same list, under the name the view models that take this use case as ListContractsUseCase call. */
    suspend fun fetchSupports(): Result<List<SupportStatus>> = getContracts()

}
