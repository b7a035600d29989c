package app.lordavo.transfer

class PendingSucceedCoroutine(
    private val fragment: LordaVoTransferFragment
) : suspend (qi1.o0_2) -> Unit {
    /**
     * The scope argument is unused. Each run fetches the fragment's view model afresh.
     */
    override suspend fun invoke(scope: qi1.o0_2) {
        val viewModel = fragment.getViewModelInstance()

        viewModel.onDeactivateNa()
    }
}
