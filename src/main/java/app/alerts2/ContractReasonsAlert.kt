package app.alerts2

import contract.nl.ContractReason

/**
 * An alert whose row text lists the contract's reasons (see createAlertListDelegate).
 */
interface ContractReasonsAlert {
    val reasons: List<ContractReason>
}
