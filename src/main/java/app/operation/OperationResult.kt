package app.operation

import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails

/**
 * The result of the last card operation, under the name its readers take it by: the details that
 * NfcSupportRepository.getLastOperationResult and executeOperation hand back.
 */
typealias OperationResult = StifOperationDetails
