/*
 * Parses one string as both a JSON object and a JSON array; a null input or a failed parse leaves
 * that property null.
 */
package app.net

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class JsonBody(jsonBody: String?) {
    val objectBody = try {
        jsonBody?.let { JSONObject(it) }
    } catch (e: JSONException) {
        null
    }

    val arrayBody = try {
        jsonBody?.let { JSONArray(it) }
    } catch (e: JSONException) {
        null
    }
}
