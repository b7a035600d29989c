/*
 * A suspending block that, when run, gets the fragment's view model and calls its onDeactivateNa.
 */
package app.lordavo.transfer

class PendingSucceedCoroutine(
    private val fragment: LordaVoTransferFragment
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val viewModel = fragment.getViewModelInstance()

        viewModel.onDeactivateNa()
    }
}
