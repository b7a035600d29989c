package app.measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.v3_2;

import java.util.List;
import java.util.Map;

import events.EventHandler;

/**
 * Each method forwards its arguments unchanged to the wrapped instance and adds no null or range
 * checks, so argument handling is whatever that instance does.
 */
public class MeasurementBridge {
    public final v3_2 measurement;

    public MeasurementBridge(v3_2 measurement) {
        this.measurement = measurement;
    }

    public void logEvent(String origin, String name, Bundle params) {
        this.measurement.A(origin, name, params);
    }

    public List<Bundle> getConditionalUserProperties(String name, String prefix) {
        return this.measurement.B(name, prefix);
    }

    public int getMaxUserProperties(String origin) {
        return this.measurement.e(origin);
    }

    public Map<String, Object> getUserProperties(String origin, String prefix, boolean includeInternal) {
        return this.measurement.c(origin, prefix, includeInternal);
    }

    public void clearConditionalUserProperty(String name, String expression, Bundle params) {
        this.measurement.w(name, expression, params);
    }

    public void registerEventListener(EventListener listener) {
        this.measurement.u(listener);
    }

    public void setConditionalUserProperty(Bundle property) {
        this.measurement.z(property);
    }

    public void setUserProperty(String origin, String name, Object value) {
        // The fourth argument is always true, so callers of this method cannot choose another
        // value for it.
        this.measurement.y(origin, name, value, true);
    }

    public final void setDataCollectionEnabled(boolean enabled) {
        this.measurement.g(enabled);
    }

    /**
     * This bridge keeps no reference to registered listeners.
     */
    public interface EventListener extends EventHandler {
    }
}
