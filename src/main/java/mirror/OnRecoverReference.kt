package mirror

import app.renlera.sdk.Renlera

internal class OnRecoverReference(private val receiver: Any?) : () -> Unit {
    /**
     * Throws ClassCastException when the receiver is not a Renlera, including when it is null.
     */
    override fun invoke() {
        (receiver as Renlera).onRecover()
    }
}
