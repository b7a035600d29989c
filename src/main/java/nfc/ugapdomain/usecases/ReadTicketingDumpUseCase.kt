package nfc.ugapdomain.usecases

/**
 * The card dump of the phone or the watch (readWatchDump) under the name the backup request takes it by.
 */
typealias ReadTicketingDumpUseCase = CardReaderFacade
