package app.proximity2

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * The around-me cache the proximity repository is built with; nothing reads from it yet.
 */
class ProximityCache(
    context: Context,
    gson: Gson,
    sharedPreferences: SharedPreferences,
)
