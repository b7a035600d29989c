/*
 * Holds one Gson instance so it can be passed around as a single dependency.
 */
package app.nfc.journey

import com.google.gson.Gson

class GsonProvider(
    val gson: Gson,
)
