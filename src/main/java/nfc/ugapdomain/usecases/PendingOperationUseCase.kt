package nfc.ugapdomain.usecases

/**
 * The use case that reads the pending operation of a support, under the name the view models take
 * it by.
 */
typealias PendingOperationUseCase = GetPendingOperationUseCase
