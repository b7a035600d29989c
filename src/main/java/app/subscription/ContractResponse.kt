package app.subscription

/** One subscription contract, as the server answers it. */
class ContractResponse
