package contract.check

/**
 * Unchecked and Unknown carry no data; only Result holds the hasWelsaRen flag.
 */
sealed interface ContractCheckResult {
    object Unchecked : ContractCheckResult
    object Unknown : ContractCheckResult
    data class Result(val hasWelsaRen: Boolean) : ContractCheckResult
}
