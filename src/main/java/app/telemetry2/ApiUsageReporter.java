package app.telemetry2;

import com.solraren.android.internal.core.telemetry.event.ApiUsageEvent;

import kotlinx.coroutines.flow.Flow;

/**
 * Reports API usage events and exposes the collected events.
 */
public interface ApiUsageReporter<T extends com.solraren.android.internal.core.telemetry.event.a_2> {
    /**
     * Element type T must extend a_2.
     */
    Flow<T> events();
    /**
     * Takes ApiUsageEvent regardless of T.
     */
    void report(ApiUsageEvent event);
}
