package preferences

/** A contract's consumption alert as the server answers it. */
class ConsumptionThresholdResponse
