/*
 * Defines a Koin module with one QuatevanTagManager singleton. The singleton can be looked up by
 * the "QuatevanDelegate" qualifier or by the AnalyticsDelegate type. createModule registers the
 * definition, and createDelegate builds the instance when Koin first needs it. At that point it
 * takes the Android context from the scope and resolves four unqualified dependencies.
 */
package app.quatevan

import analytics.AnalyticsDelegate
import analytics.ConsentAnalyticsDelegate
import android.content.SharedPreferences
import app.featureflag.FeatureFlagService
import app.redirect.callback.ActivityEventHandler
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import tracking.QuatevanTagManager

val quatevanModule: Module = module { createModule(this) }

/**
 * Binding to AnalyticsDelegate lets this instance be injected by that type as well as by its
 * qualifier.
 */
private fun createModule(module: Module) {
    // A single instance, found under the "QuatevanDelegate" qualifier and also by the
    // AnalyticsDelegate type.
    module.single(qualifier = StringQualifier("QuatevanDelegate")) { parameters ->
        createDelegate(this, parameters)
    } bind AnalyticsDelegate::class
}

/**
 * Each get has a null qualifier, so every dependency needs an unqualified definition. A missing
 * one fails only when the singleton is first created.
 */
private fun createDelegate(
    single: Scope,
    parameters: ParametersHolder
) = QuatevanTagManager(
    context = single.androidContext(),
    analyticsDelegate = single.get(
        clazz = ConsentAnalyticsDelegate::class,
        qualifier = null,
        parameters = null
    ),
    sharedPreferences = single.get(SharedPreferences::class, null, null),
    activityEventHandler = single.get(ActivityEventHandler::class, null, null),
    featureFlagService = single.get(FeatureFlagService::class, null, null)
)
