/*
 * Keeps the current set of view quirks in a shared volatile field. The static block observes the
 * quirk settings and rebuilds the set on each change, and getQuirk looks up one quirk by class in
 * whatever set is current.
 */
package app.device;



import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.Logger;
import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.QuirkSettingsHolder;
import androidx.camera.core.impl.Quirks;

public class DeviceQuirks {

    public static volatile Quirks quirks;

    static {
        QuirkSettingsHolder.instance().observe(CameraXExecutors.directExecutor(), quirkFinder -> {
            quirks = new Quirks(SurfaceViewQuirkFactory.buildQuirks(quirkFinder));
            Logger.d("DeviceQuirks","view DeviceQuirks = " + Quirks.toString(quirks));
        });
    }

    public static <T extends Quirk> T getQuirk(Class<T> quirkClass) {
        return quirks.get(quirkClass);
    }

}
