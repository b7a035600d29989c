package app.storage

import android.content.Context
import app.di10.ServiceLocator

/**
 * Keeps a text value per network and key in the app's private storage (LineManager saves the
 * lines of a network as JSON under "LINES").
 */
object StorageHelper {

    fun save(network: Int, key: String, value: String) {
        val context = ServiceLocator.get<Context>(Context::class.java)
        context.getSharedPreferences("storage_$network", Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }
}
