package app.services.contracts

/**
 * The mobility account repository (bills, payment means, travel proofs, charges, consents and
 * documents) under the name the ticketing Koin module binds it with.
 */
typealias MobilityAccountRepository = ConnectRepository
