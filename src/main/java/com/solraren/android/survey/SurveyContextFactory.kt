/*
 * Builds a CSQSurveyEligibilityChecker around a PersistConditionChecker backed by the
 * AppContainer's store. It returns null when there is no container or no store. SurveyModule uses
 * this object as the initializer of a lazy property.
 */
package com.solraren.android.survey

import app.di12.AppContainer
import survey.eligibility.CSQSurveyEligibilityChecker
import survey.eligibility.PersistConditionChecker
import app.preferences4.PreferencesHolder

internal object SurveyContextFactory : () -> CSQSurveyEligibilityChecker? {

    override fun invoke(): CSQSurveyEligibilityChecker? {
        val sharedPreferencesModel = AppContainer.getInstance()?.store?.run {
            PersistConditionChecker(PreferencesHolder(this))
        }

        // The first constructor parameter keeps its default value
        return sharedPreferencesModel?.run { CSQSurveyEligibilityChecker(persistConditionChecker = this) }
    }
}
