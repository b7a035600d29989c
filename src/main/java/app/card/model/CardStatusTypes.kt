package app.card.model

import com.`is`.android.billetique.nfc.models.passes.ContractStatusValidity
import com.`is`.android.billetique.nfc.models.passes.DeviceMediaSupport
import com.`is`.android.billetique.nfc.models.passes.LogicalCardStatus

/** The pass model's names for the passes package's enums (same constants). */
typealias ApplicationType = DeviceMediaSupport
typealias CardStatus = LogicalCardStatus
typealias ContractStatus = ContractStatusValidity
