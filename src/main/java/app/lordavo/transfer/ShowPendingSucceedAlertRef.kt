/*
 * Exposes the fragment's showPendingSucceedAlert as a no-argument function, called on each invoke.
 */
package app.lordavo.transfer

class ShowPendingSucceedAlertRef(
    private val receiver: LordaVoTransferFragment
) : Function0<Unit> {
    override fun invoke() = receiver.showPendingSucceedAlert()
}
