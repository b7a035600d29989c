package app.alerting

import gb0.AlertingManagerApi
import gb0.AlertingSource
import gb0.MonitoringPolicy
import gb0.SuspendingAlertingManager
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val alertingModule = module {
    factory<AlertingManagerApi> {
        AlertingManager.of(androidContext())
    }
    factory<AlertingSource> {
        AlertingSourceImpl(androidContext())
    }
    factory<SuspendingAlertingManager> {
        // This cast only works while AlertingManagerApi is bound to AlertingManager. Any other
        // binding throws ClassCastException.
        SuspendingAlertingAdapter(get<AlertingManagerApi>() as AlertingManager)
    }
    factory<MonitoringPolicy> {
        AlwaysMonitoredPolicy()
    }
}
