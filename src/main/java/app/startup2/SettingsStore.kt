package app.startup2

import android.content.SharedPreferences

internal class SettingsStore(val prefs: SharedPreferences)
