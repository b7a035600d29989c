/*
 * Each get call reads AutostartModule.component and returns its value as an AppComponent.
 */
package app.provider;

import app.autostart.AutostartModule;
import component.AppComponent;
import geo.view.b_2;

public final class FallbackValueSupplier implements b_2 {
    @Override
    public final Object get() {
        return (AppComponent) AutostartModule.component.getValue();
    }
}
