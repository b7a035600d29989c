package survey.eligibility

import app.preferences4.PreferencesHolder
import logging.Logger2

/**
 * Holds the survey preferences holder, logging under its own class-name tag.
 */
internal class PersistConditionChecker ( private val surveyPrefs : PreferencesHolder ) {
    private val logger= Logger2("PersistConditionChecker")

}
