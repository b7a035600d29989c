/*
 * Pairs a catalog file with the command built to read it.
 */
package app.calypso2

import com.cysafen.sdk.ugap.get.aom.data.model.ReadCommands.CalypsoFile
import com.cysafen.sdk.ugap.reading.card.apdu.model.CommandApdu

class FileApduPair(val file: CalypsoFile, val command: CommandApdu)
