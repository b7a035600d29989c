package app.lordavo.transfer

/**
 * Exposes checkLoadedOperation as a no-argument callback bound to one view model.
 */
class CheckLoadedOperationRef(
    private val receiver: LordaVoTransferViewModel
) : Function0<Unit> {
    // Uses the default operation details
    override fun invoke() = receiver.checkLoadedOperation()
}
