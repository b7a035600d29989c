package app.subscription

/** The user's subscription contracts, as the server answers them. */
class ContractsResponse
