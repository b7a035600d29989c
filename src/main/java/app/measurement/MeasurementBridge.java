/*
 * Forwards each call unchanged to the wrapped AppMeasurementSdk, adding no state, checks or
 * conversions, so every result and side effect comes from the SDK.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.List;
import java.util.Map;

public class MeasurementBridge {
    /**
     * Public and final: set once by the constructor, and callers may reach the SDK directly,
     * bypassing the bridge.
     */
    public final AppMeasurementSdk measurement;

    /**
     * A null SDK is not rejected here; it would only fail on the first forwarded call.
     */
    public MeasurementBridge(AppMeasurementSdk measurement) {
        this.measurement = measurement;
    }

    public void logEvent(String origin, String name, Bundle params) {
        this.measurement.logEvent(origin, name, params);
    }

    public List<Bundle> getConditionalUserProperties(String name, String prefix) {
        return this.measurement.getConditionalUserProperties(name, prefix);
    }

    public int getMaxUserProperties(String origin) {
        return this.measurement.getMaxUserProperties(origin);
    }

    public Map<String, Object> getUserProperties(String origin, String prefix, boolean includeInternal) {
        return this.measurement.getUserProperties(origin, prefix, includeInternal);
    }

    public void clearConditionalUserProperty(String name, String expression, Bundle params) {
        this.measurement.clearConditionalUserProperty(name, expression, params);
    }

    /**
     * EventListener adds nothing to the SDK's OnEventListener, so the listener is handed over as
     * is.
     */
    public void registerEventListener(EventListener listener) {
        this.measurement.registerOnMeasurementEventListener(listener);
    }

    public void setConditionalUserProperty(Bundle property) {
        this.measurement.setConditionalUserProperty(property);
    }

    public void setUserProperty(String origin, String name, Object value) {
        this.measurement.setUserProperty(origin, name, value);
    }

    /**
     * Calls the SDK's setMeasurementEnabled despite the different name; declared final, so
     * subclasses cannot override it.
     */
    public final void setDataCollectionEnabled(boolean enabled) {
        this.measurement.setMeasurementEnabled(enabled);
    }

    public interface EventListener extends AppMeasurementSdk.OnEventListener {
    }
}
