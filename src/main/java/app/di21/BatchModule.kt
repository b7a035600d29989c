package app.di21

import android.content.SharedPreferences
import analytics.AnalyticsDelegate
import analytics.ConsentAnalyticsDelegate
import app.batch2.BatchDelegate
import app.bootstrap.ActivityProvider
import app.featureflag.FeatureFlagService
import app.location.FusedLocationClient

/**
 * Declares one definition, bound as AnalyticsDelegate under the "BatchDelegate" qualifier.
 */
val batchModule: vk1.a_2 = el1.b_2.b(false) {
    // Lookups must pass this same qualifier as well as the type to get this binding.
    val qualifier = zk1.c_2("BatchDelegate")
    // Dependencies are resolved from the container only when the instance is first created.
    val definition: cl1.a_2.(yk1.a_2) -> AnalyticsDelegate = {
        BatchDelegate(
            consentAnalyticsDelegate = b(ConsentAnalyticsDelegate::class, null, null),
            context = jk1.e_2.a(this).getApplicationContext(),
            prefs = b(SharedPreferences::class, null, null),
            activityProvider = b(ActivityProvider::class, null, null),
            fusedLocationClient = b(FusedLocationClient::class, null, null),
            featureFlagService = b(FeatureFlagService::class, null, null)
        )
    }
    val rootScopeQualifier = al1.d_2.e.a()
    // One shared instance, not a new one per lookup.
    val kind = rk1.d_2.Singleton
    val beanDefinition = rk1.b_2(
        rootScopeQualifier,
        AnalyticsDelegate::class,
        qualifier,
        definition,
        kind,
        emptyList()
    )
    val factory = tk1.h_2(beanDefinition)
    f(factory)
    // Modules created at start get their singletons prepared eagerly
    if (e()) {
        j(factory)
    }
    rk1.e_2(this, factory)
}
