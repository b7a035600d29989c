package app.startup2

import android.content.SharedPreferences

internal class FeatureFlagStore(val prefs: SharedPreferences)
