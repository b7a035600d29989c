package app.startup2

import android.content.SharedPreferences
import app.beta.check.FlagCheck

/** The flag check is optional: the checker is built even when none is registered. */
internal class BetaFlagChecker(val flagCheck: FlagCheck?, val prefs: SharedPreferences)
