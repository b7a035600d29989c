/*
 * Adapts an untyped result callback to one taking a map. Errors pass through, a JSONObject is
 * converted to a HashMap, and anything else becomes an error.
 */
package mirror

import app.renlera.sdk.Renlera

import org.json.JSONObject

internal class ResultJsonCallback(
    private val callback: (HashMap<String, Any?>?, Exception?) -> Unit
) : (Any?, Exception?) -> Unit {
    override fun invoke(result: Any?, error: Exception?) {
        when {
            error != null -> callback(null, error)
            result is JSONObject -> callback(Renlera.jsonObjectToHashMap(result), null)
            else -> callback(null, java.lang.Exception("Unexpected result type"))
        }
    }
}
