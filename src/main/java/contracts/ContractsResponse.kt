package contracts

import app.schedule.OperationDetails

/**
 * Names OperationDetails as the contracts response type and adds no members.
 */
class ContractsResponse : OperationDetails()
