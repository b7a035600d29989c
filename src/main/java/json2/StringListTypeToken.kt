/*
 * Captures the generic type ArrayList<String> so Gson can deserialize JSON into typed string
 * lists.
 */
package json2

import com.google.gson.reflect.TypeToken

class StringListTypeToken: TypeToken<ArrayList<String>>()
