/*
 * Pairs a configured Calypso file with its read APDU, so later responses can be matched back to
 * the file by list position.
 */
package com.cysafen.sdk.ugap.reading.card.strategy

import com.cysafen.sdk.ugap.get.aom.data.model.ReadCommands.CalypsoFile
import com.cysafen.sdk.ugap.reading.card.apdu.model.CommandApdu

class ReadCommand(fileArg: CalypsoFile, commandArg: CommandApdu) {
    var file: CalypsoFile = fileArg
    var command: CommandApdu = commandArg
}
