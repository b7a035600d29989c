/*
 * Converts a list of strings to JSON array text with one reused Gson instance.
 */
package json2

import com.google.gson.Gson

class StringListSerializer {

    private val gson = Gson()
    fun serialize(someObjects: ArrayList<String>): String {

        return gson.toJson(someObjects)
    }


}
