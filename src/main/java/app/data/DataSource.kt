package app.data

import android.content.Context

/**
 * The source the app's network layer hands out through Koin (NetworkDataSource); it holds the
 * network manager and the journey service.
 */
interface DataSource {
    /** Takes the network that the last network fetch saved as the current one. */
    fun reload(context: Context)
}
