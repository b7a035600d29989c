package ticketing2.model

/** The tickets configuration: the ticket ids that have information pages, and which tickets conflict with which. */
data class TicketInformationModel(
    val ids: List<Int>,
    val conflictsMatrix: Map<String, List<String>>,
    val naExpiredToleranceDays: Int?,
)
