package app.webview.asset

/**
 * Provider that does nothing.
 */
internal object UnitProvider : () -> Unit {
    /**
     * Has no side effects and always returns Unit.
     */
    override fun invoke() = Unit
}
