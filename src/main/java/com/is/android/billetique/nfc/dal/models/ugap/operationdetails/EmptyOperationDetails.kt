/*
 * Extends OperationDetails with no fields, overrides or behaviour of its own.
 */
package com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails

import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.OperationDetails

class EmptyOperationDetails : OperationDetails()
