package app.welbetia

/** The migration a WelbeTiaFlowFragment runs: an HCE card moved to the phone's wallet, or a first card on the eSE. */
enum class MigrationFlow {
    HCE_MIGRATION,
    ESE_FIRST_CARD
}

/** The screen's name for the same flow. */
typealias FlowStep = MigrationFlow
