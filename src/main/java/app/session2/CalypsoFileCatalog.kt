/*
 * Fixed lists of Calypso files to read, each built from a name, a hex string and two numbers.
 * TicketReader builds its read commands from defaultFiles in list order, and that order decides
 * how responses are paired with files. alternateFiles differs only in the third argument for
 * Contrats (2 instead of 4) and Special Event (1 instead of 3).
 */
package app.session2

import com.cysafen.sdk.ugap.get.aom.data.model.ReadCommands.CalypsoFile

object CalypsoFileCatalog {
    /** Default list of Calypso data files for normal reads */
    val defaultFiles: List<CalypsoFile> = listOf(
        CalypsoFile("Environnements", "07", 1, 29),
        CalypsoFile("Liste des contrats", "1E", 1, 29),
        CalypsoFile("Contrats", "09", 4, 29),
        CalypsoFile("Compteurs", "19", 1, 29),
        CalypsoFile("Journal", "08", 3, 29),
        CalypsoFile("Special Event", "1D", 3, 29)
    )

    /** Alternate list of Calypso data files */
    val alternateFiles: List<CalypsoFile> = listOf(
        CalypsoFile("Environnements", "07", 1, 29),
        CalypsoFile("Liste des contrats", "1E", 1, 29),
        CalypsoFile("Contrats", "09", 2, 29),
        CalypsoFile("Compteurs", "19", 1, 29),
        CalypsoFile("Journal", "08", 3, 29),
        CalypsoFile("Special Event", "1D", 1, 29)
    )
}
