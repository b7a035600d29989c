package nfc.ugapdomain.usecases

/**
 * The support's offers (loadOffers) under the name the backup request takes them by.
 */
typealias GetOffersUseCase = WatchDelegateWrapper
