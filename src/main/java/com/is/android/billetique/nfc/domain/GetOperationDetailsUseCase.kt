/*
 * Exposes the repository's last operation details as an invokable use case; the result may be
 * null.
 */
package com.`is`.android.billetique.nfc.domain

import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails
import com.`is`.android.billetique.nfc.dal.repositories.UgapRepository

class GetOperationDetailsUseCase(val repository: UgapRepository){
    operator fun invoke(): StifOperationDetails? = repository.getLastOperationDetails()
}
