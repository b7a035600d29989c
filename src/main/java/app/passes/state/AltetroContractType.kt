package app.passes.state

/**
 * The two kinds of Altetro contract a pass can hold: the annual subscription and the Liberty Plus
 * pay-as-you-go contract.
 */
enum class AltetroContractType {
    AltetroAnnual,
    AltetroLibertyPlus
}
