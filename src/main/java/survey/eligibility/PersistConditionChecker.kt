/*
 * Keeps the survey preferences holder it is given and a logger.
 */
package survey.eligibility

import app.preferences4.PreferencesHolder
import log.Logger

internal class PersistConditionChecker ( private val surveyPrefs : PreferencesHolder ) {
    private val logger= Logger("PersistConditionChecker")

}
