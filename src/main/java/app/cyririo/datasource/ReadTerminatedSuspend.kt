/*
 * Suspending extension that returns the string runGetCardId produces for the given reader and read
 * parameters.
 */
package app.cyririo.datasource

import app.applet.CardReader
import nfc.read.ReadParameters

suspend fun UgapDataSource.readTerminated(cardReader: CardReader, readParameters: ReadParameters): String {
    return runGetCardId(cardReader, readParameters)
}
