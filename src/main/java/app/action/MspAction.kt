package app.action

/** An action about one mobility service provider, named by [mspName] in the tracking events. */
interface MspAction {
    fun mspName(): String?
}
