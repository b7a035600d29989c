/*
 * Registers a Koin module with two singletons: a ConsentAnalyticsDelegate built from the injected
 * SharedPreferences, and a FeedbackTracker assembled from the named AnalyticsDelegate bindings
 * that exist. Each delegate lookup yields null when its binding is absent, while FeedbackManager
 * must be bound.
 */
package app.analytics.di

import analytics.AnalyticsDelegate
import analytics.ConsentAnalyticsDelegate
import analytics.FeedbackManager
import analytics.FeedbackTracker
import analytics.NativeFeedbackDisplay
import android.content.SharedPreferences
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

val analyticsModule: Module = module {
    single<ConsentAnalyticsDelegate> { createPreferenceStore(get()) }
    single<FeedbackTracker> { createAnalyticsDelegates() }
}

private fun createPreferenceStore(
    sharedPreferences: SharedPreferences,
) = ConsentAnalyticsDelegate(sharedPreferences)

private fun Scope.createAnalyticsDelegates(): FeedbackTracker {
    // Any failure while resolving the BI delegate is tolerated and yields no delegate.
    val biDelegate = runCatching {
        getOrNull<AnalyticsDelegate>(named("BIDelegate"))
    }.getOrNull()
    // These lookups are not wrapped in runCatching, so only a missing binding turns into null
    // here.
    val plusFlowDelegate = getOrNull<AnalyticsDelegate>(named("BatchDelegate"))
    val quatevanDelegate = getOrNull<AnalyticsDelegate>(named("QuatevanDelegate"))
    val solraRenDelegate =
        getOrNull<AnalyticsDelegate>(named("SolrarenDelegate"))
    val matomoDelegate = getOrNull<AnalyticsDelegate>(named("MatomoDelegate"))
    val renleraDelegate = getOrNull<AnalyticsDelegate>(named("RenleraDelegate"))
    // get throws when no FeedbackManager is bound, so the tracker cannot be built without one.
    val feedbackManager = get<FeedbackManager>()
    val nativeDisplay = getOrNull<NativeFeedbackDisplay>()
    // The six delegates share one type, so swapping their positions here would still compile.
    return FeedbackTracker(
        biDelegate,
        plusFlowDelegate,
        quatevanDelegate,
        solraRenDelegate,
        matomoDelegate,
        renleraDelegate,
        feedbackManager,
        nativeDisplay,
    )
}
