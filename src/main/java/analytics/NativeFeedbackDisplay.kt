package analytics

/** Shows the in-app feedback sheet. */
interface NativeFeedbackDisplay {
    fun showWithDelay()
}
