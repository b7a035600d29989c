package sav.ui

import app.sav.confirmation.SavError

/**
 * Both fields have defaults, so SavState() is the idle state: not loading, with no status.
 */
class SavState(val loading: Boolean = false, val status: SavError? = null)
