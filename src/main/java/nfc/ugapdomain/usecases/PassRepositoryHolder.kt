package nfc.ugapdomain.usecases

import app.services.contracts.NfcSupportRepository

/**
 * Holds the NFC support repository.
 */
class PassRepositoryHolder(
    val repository: NfcSupportRepository
)
