/*
 * Narrows an untyped result to a String; on an error or a non-string result, the callback gets an
 * empty string plus an exception.
 */
package mirror

internal class ResultStringCallback(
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
