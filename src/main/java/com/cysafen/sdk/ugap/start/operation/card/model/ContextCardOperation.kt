/*
 * Defines two fixed lists of Calypso files to read from a card. Each entry gives a name, a file
 * id, a record number and a length to read of 29. The two lists match entry for entry and in
 * order, except for the record number of the Contrats file.
 */
package com.cysafen.sdk.ugap.start.operation.card.model

import com.cysafen.sdk.ugap.get.aom.data.model.ReadCommands.CalypsoFile

object ContextCardOperation {

    /**
     * Contrats uses record number 4 here against 2 in readFilesSocs. A change to any other entry
     * has to be made in both lists to keep them aligned.
     */
    val readFiles: List<CalypsoFile> = listOf(
        CalypsoFile(
            aFileName = "Environnements",
            aFileId = "07",
            recordNumber = 1,
            lengthToRead = 29
        ),
        CalypsoFile(
            aFileName = "Liste des contrats",
            aFileId = "1E",
            recordNumber = 1,
            lengthToRead = 29
        ),
        CalypsoFile(
            aFileName = "Contrats",
            aFileId = "09",
            recordNumber = 4,
            lengthToRead = 29
        ),
        CalypsoFile(
            aFileName = "Compteurs",
            aFileId = "19",
            recordNumber = 1,
            lengthToRead = 29
        ),
        CalypsoFile(
            aFileName = "Journal",
            aFileId = "08",
            recordNumber = 3,
            lengthToRead = 29
        )
    )

    /**
     * Same entries and order as readFiles; only the Contrats record number differs, at 2.
     */
    val readFilesSocs: List<CalypsoFile> = listOf(
        CalypsoFile(
            aFileName = "Environnements",
            aFileId = "07",
            recordNumber = 1,
            lengthToRead = 29
        ),
        CalypsoFile(
            aFileName = "Liste des contrats",
            aFileId = "1E",
            recordNumber = 1,
            lengthToRead = 29
        ),
        CalypsoFile(
            aFileName = "Contrats",
            aFileId = "09",
            recordNumber = 2,
            lengthToRead = 29
        ),
        CalypsoFile(
            aFileName = "Compteurs",
            aFileId = "19",
            recordNumber = 1,
            lengthToRead = 29
        ),
        CalypsoFile(
            aFileName = "Journal",
            aFileId = "08",
            recordNumber = 3,
            lengthToRead = 29
        )
    )

}
