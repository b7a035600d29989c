/*
 * Returns the AppComponent held by AutostartModule.component, read anew on every get call.
 */
package app.provider;

import app.autostart.AutostartModule;
import component.AppComponent;
import geo.view.b_2;

public final class SharedValueSupplier implements b_2 {
    @Override
    public final Object get() {
        return (AppComponent) AutostartModule.component.getValue();
    }
}
