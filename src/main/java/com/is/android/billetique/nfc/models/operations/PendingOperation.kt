package com.`is`.android.billetique.nfc.models.operations

import com.`is`.android.billetique.nfc.dal.models.DistributionContext

/**
 * All operations in progress
 */
data class PendingOperation(val operationId: String, val pendingOperationTypeList: List<PendingType>,
                            val distributionContext: DistributionContext? = null)
