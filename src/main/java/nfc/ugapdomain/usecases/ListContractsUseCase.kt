package nfc.ugapdomain.usecases

/**
 * The use case that lists the supports and their status, under the name the view models take it
 * by.
 */
typealias ListContractsUseCase = GetContractListUseCase
