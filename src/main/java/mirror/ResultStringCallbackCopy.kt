/*
 * Passes a String result through unchanged, and passes an empty string with an exception when an
 * error is given or the result is not a String.
 */
package mirror

// a copy of the previous result string callback
internal class ResultStringCallbackCopy(
    private val callback: (String, Exception?) -> Unit
) : (Any?, Exception?) -> Unit {
    override fun invoke(result: Any?, error: Exception?) {
        when {
            error != null -> callback("", error)
            result is String -> callback(result, null)
            else -> callback("", Exception("Unexpected result type"))
        }
    }
}
