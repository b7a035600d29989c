/*
 * Keeps a single shared SurveyModule and links its activity tracker to the application's lifecycle
 * callbacks. attach registers the tracker with the application. detach unregisters it, calls clear
 * on it and resets surveyId, which undoes an earlier attach.
 */
package com.solraren.android.survey

import android.app.Application
import android.content.Context
import log.Logger
import app.screen.ScreenLifecycle
import surveylifecycle.ActivityTracker

internal class SurveyModule private constructor() : ScreenLifecycle {

    val logger = Logger("CSQSurveyModule")
    private val lifecycleCallbacks = ActivityTracker()
    private val lazyHolder by lazy(SurveyContextFactory)

    var surveyId: String? = null

    companion object {
        private var instance: SurveyModule? = null

        /**
         * Synchronized so concurrent first calls cannot build two instances.
         */
        @Synchronized
        fun getInstance(): SurveyModule {
            return instance ?: SurveyModule().also { instance = it }
        }
    }

    override fun attach(context: Context) {
        val application = context.applicationContext as Application
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    override fun detach(context: Context) {
        val application = context.applicationContext as Application
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)

        lifecycleCallbacks.clear()
        surveyId = null
    }
}
