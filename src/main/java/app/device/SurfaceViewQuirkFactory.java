/*
 * Turns the quirk settings into the list of SurfaceView quirks to apply. It checks the stretched
 * quirk and the not-cropped-by-parent quirk in turn, and the list is empty when neither is
 * enabled.
 */
package app.device;

import androidx.camera.view.internal.compat.quirk.SurfaceViewNotCroppedByParentQuirk;
import androidx.camera.view.internal.compat.quirk.SurfaceViewStretchedQuirk;

import java.util.ArrayList;
import java.util.List;
import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.QuirkSettings;

public class SurfaceViewQuirkFactory {

    public static List<Quirk> buildQuirks(QuirkSettings quirkFinder) {
        List<Quirk> result = new ArrayList<>();

        // load() gives the quirk's own verdict for this device, and shouldEnableQuirk makes the
        // final choice.
        if (quirkFinder.shouldEnableQuirk(SurfaceViewStretchedQuirk.class,
                SurfaceViewStretchedQuirk.load())) {
            result.add(new SurfaceViewStretchedQuirk());
        }

        if (quirkFinder.shouldEnableQuirk(SurfaceViewNotCroppedByParentQuirk.class,
                SurfaceViewNotCroppedByParentQuirk.load())) {
            result.add(new SurfaceViewNotCroppedByParentQuirk());
        }

        return result;
    }
}
