/*
 * Registers one Koin definition that supplies AnalyticsDelegate under the "BatchDelegate"
 * qualifier as a root-scope singleton. The definition lambda builds a BatchDelegate from the
 * application context and five dependencies looked up in the container. A SingleInstanceFactory
 * wraps that definition, the module indexes the factory by type and qualifier, and the result is
 * wrapped in a KoinDefinition.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
@file:Suppress("INVISIBLE_REFERENCE")
package app.di21

import android.content.SharedPreferences
import analytics.AnalyticsDelegate
import analytics.ConsentAnalyticsDelegate
import app.batch2.BatchDelegate
import app.bootstrap.ActivityProvider
import app.featureflag.FeatureFlagService
import app.location.FusedLocationClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.scope.Scope
import org.koin.core.module.Module
import org.koin.android.ext.koin.androidApplication
import org.koin.core.qualifier.named

/**
 * Passing false as createdAtStart makes _createdAtStart false below, so the singleton is only
 * built on its first request.
 */
val batchModule: Module = org.koin.dsl.module(false) {
    val qualifier = StringQualifier("BatchDelegate")
    // Each get resolves by class with no qualifier and no parameters, so each of those types needs
    // an unqualified definition in the container. The lookups run only when the factory first
    // creates the instance.
    val definition: Scope.(ParametersHolder) -> AnalyticsDelegate = {
        BatchDelegate(
            defaultSDKTagDelegate = get(ConsentAnalyticsDelegate::class, null, null),
            context = androidApplication().getApplicationContext(),
            prefs = get(SharedPreferences::class, null, null),
            activityProvider = get(ActivityProvider::class, null, null),
            locationClient = get(FusedLocationClient::class, null, null),
            featureFlagSource = get(FeatureFlagService::class, null, null)
        )
    }
    val rootScopeQualifier = named("_root_")
    val kind = Kind.Singleton
    // The empty list binds no secondary types, so callers must request AnalyticsDelegate with this
    // qualifier, not BatchDelegate.
    val beanDefinition = BeanDefinition(
        rootScopeQualifier,
        AnalyticsDelegate::class,
        qualifier,
        definition,
        kind,
        emptyList()
    )
    val factory = org.koin.core.instance.SingleInstanceFactory(beanDefinition)
    indexPrimaryType(factory)
    // Modules created at start get their singletons prepared eagerly
    if (_createdAtStart) {
        prepareForCreationAtStart(factory)
    }
    KoinDefinition(this, factory)
}
