package nfc.ugapdomain.usecases

/**
 * The contract recovery use case under the name the view models and the Koin module take it by.
 */
typealias CardSupportDelegate = RequestRecoveryUseCase
