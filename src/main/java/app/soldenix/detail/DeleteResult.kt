/*
 * Possible delete outcomes: two successes without data, two carrying the name (one also with a
 * contract-suspension flag), and an error.
 */
package app.soldenix.detail

sealed interface DeleteResult {
    data object SuccessUnschedule : DeleteResult
    data object SuccessWithoutUpdate : DeleteResult
    data class Success(val soldeNixName: String) : DeleteResult
    data class SuccessWithUnpaidBill(val soldeNixName: String, val isContractSuspended: Boolean) : DeleteResult
    data object Error : DeleteResult
}
