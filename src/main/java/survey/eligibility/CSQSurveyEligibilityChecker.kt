/*
 * Holds a targeting validator, which is created by default when none is passed, a required persist
 * condition checker, and a logger.
 */
package survey.eligibility

import log.Logger

internal class CSQSurveyEligibilityChecker(private  val targetingValidator: TargetingValidator= TargetingValidator(),
                                           private  val  persistConditionChecker: PersistConditionChecker ){
    private  val  logger   = Logger("CSQSurveyEligibilityChecker")

}
